package ir.telvotec.vms.psa.model

/**
 * response received upon completion of image file upload operation. Contains the path and the status to indicate
 * the outcome of the operation
 *
 * @param url location URL of the uploaded image file
 * @param status outcome of the operation
 */
data class UploadImageResponse(val status: String, val url: String)
