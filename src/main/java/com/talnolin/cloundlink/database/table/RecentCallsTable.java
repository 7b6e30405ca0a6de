/*
 * Names the recent-calls table and its columns and holds its create SQL plus two ALTER statements
 * that add serviceType and is_conf. DatabaseHelper runs the create statement on a fresh install
 * and in upgrade case 2, and the ALTERs in case 15 when those columns are missing.
 */
package com.talnolin.cloundlink.database.table;

public class RecentCallsTable {
    public final static String TABLE_NAME = "RecentCalls";
    public final static String ID = "id";
    public final static String ACCOUNT = "account";
    public final static String NAME = "name";
    public final static String NUMBER = "number";
    public final static String ISVIDEO = "isVideo";
    public final static String ISCALLER = "isCaller";
    public final static String TALKTIME = "talkTime";
    public final static String TIME = "time";
    public final static String IS_CONF = "is_conf";
    public final static String SERVICE_TYPE = "serviceType";
    public final static String STATUS = "status";


    /**
     * isVideo is text while isCaller, is_conf, serviceType and status are integers; the defaults
     * are written as quoted strings, which SQLite converts to integers in integer columns.
     */
    public final static String CREATE_TABLE = "create table IF NOT EXISTS " + TABLE_NAME + "("
            + ID + " integer primary key autoincrement, "
            + ACCOUNT + " text, "
            + NAME + " text, "
            + NUMBER + " text, "
            + ISVIDEO + " text default '0', "
            + ISCALLER + " integer default '0', "
            + TALKTIME + " text, "
            + TIME + " text, "
            + IS_CONF + " integer default '0', "
            + SERVICE_TYPE + " integer default '2', "
            + STATUS + " integer default '1'"
            + ") ";


    /**
     * Uses the same default as CREATE_TABLE, so upgraded rows and rows in a new table agree;
     * existing rows read 2 once the column is added.
     */
    public final static String ADD_SERVICE_TYPE = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
            + SERVICE_TYPE + " integer default '2'";

    public final static String ADD_IS_CONF = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
            + IS_CONF + " integer default '0'";
}
