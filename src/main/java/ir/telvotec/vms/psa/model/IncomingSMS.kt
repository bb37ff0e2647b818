package ir.telvotec.vms.psa.model

/**
 * wrapper for intercepted SMS
 */
 class IncomingSMS(val body: String)
