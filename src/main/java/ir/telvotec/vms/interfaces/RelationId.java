package ir.telvotec.vms.interfaces;

public interface RelationId {

    /**
    * This method should return a positive id (table id or relation)
    * @return long relation id
    **/
    long getRelationId();


    /**
     * NumberHelper.computePositiveLongIdFromInt performs this mapping and can back an
     * implementation.
     */
    long computePositiveLongIdFromInt(int intId);
}
