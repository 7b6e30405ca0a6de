/*
 * Names the meeting-join history table and its columns and holds the SQL that creates it, which
 * DatabaseHelper runs on a fresh install and in upgrade cases 13, 14 and 15.
 */
package com.talnolin.cloundlink.database.table;

public class JoinMeetingHistoryTable {

    public final static String TABLE_NAME = "JoinMeetingHistory";

    public final static String ID = "id";

    public final static String ACCOUNT = "account";

    public final static String VERSION = "version";

    public final static String TITLE = "title";

    public final static String ACCOUNT_NUMBER = "accountnumber";

    public final static String MEETING_PSW = "meetingpassword";

    public final static String ADD_TIME = "addtime";

    public final static String OTHER = "other";

    /**
     * Every column but the id is plain text with no default, including addtime.
     */
    public final static String CREATE_TABLE = "create table IF NOT EXISTS " + TABLE_NAME + "("
            + ID + " integer primary key autoincrement, "
            + ACCOUNT + " text, "
            + VERSION + " text, "
            + TITLE + " text, "
            + ACCOUNT_NUMBER + " text, "
            + MEETING_PSW + " text, "
            + ADD_TIME + " text, "
            + OTHER + " text "
            + ") ";
}
