/*
 * Holds the contacts table's name, its column names and the SQL that creates it or adds its later
 * columns. DatabaseHelper runs CREATE_TABLE on a fresh database and the ALTER statements during
 * upgrades, and looks up column names to decide which ALTERs to run.
 */
package com.talnolin.cloundlink.database.table;

public class ContactsTable {

    public final static String TABLE_NAME = "LocalContacts";
    public final static String ID = "id";
    public final static String NAME = "name";
    public final static String UCACC = "uc_acc";
    public final static String PHONE = "phone";
    public final static String COMPANY = "company";
    public final static String DEPT = "dept";
    public final static String POSITION = "position";
    public final static String MAIL = "mail";
    public final static String ADDRESS = "address";
    public final static String REMARK = "remark";
    public final static String SIGNATURE = "signature";
    public final static String CONTACT_TIMES = "contact_times";
    public final static String IS_COLLECTION = "is_collection";
    public final static String ADD_TIME = "add_time";
    public final static String ADD_USER = "add_user";
    public final static String ADD_TYPE = "add_type";
    public final static String GENDER = "gender";
    public final static String PERSONAL_ID = "personal_id";
    public final static String USER_NAME = "user_name";
    public final static String IS_ENABLE = "is_enable";
    public final static String FIRST_NAME = "first_name";
    public final static String ATTENDEETYPE = "attendeeType";
    public final static String FAX = "fax";
    public final static String OFFICEPHONE = "officePhone";
    public final static String TERMINALTYPE = "terminalType";
    public final static String TPSPEED = "tpSpeed";
    public final static String WEBSITE = "webSite";

    /**
     * Already lists every column that the ALTER statements below add, so a freshly created table
     * matches a fully upgraded one. add_time defaults to the local time of insert; is_collection
     * defaults to '0' and is_enable to '1', both as text.
     */
    public final static String CREATE_TABLE = "create table IF NOT EXISTS " + TABLE_NAME + "("
            + ID + " integer primary key autoincrement, "
            + NAME + " text, "
            + FIRST_NAME + " text, "
            + USER_NAME + " text, "
            + UCACC + " text, "
            + PHONE + " text, "
            + COMPANY + " text, "
            + DEPT + " text, " + POSITION + " text, " + MAIL + " text, " + ADDRESS + " text, "
            + REMARK + " text, "
            + SIGNATURE + " text, " + CONTACT_TIMES + " integer, " + IS_COLLECTION + " text default '0', "
            + ADD_TIME + " DATETIME DEFAULT(datetime('now', 'localtime')), "
            + ADD_USER + " text, " + ADD_TYPE + " text, " + GENDER + " text, " + PERSONAL_ID + " text, " + ATTENDEETYPE + " text, " + FAX + " text, "
            + OFFICEPHONE + " text, " + TERMINALTYPE + " text, " + TPSPEED + " text, " + WEBSITE + " text, "
            + IS_ENABLE + " text default '1'" + ") ";

    /**
     * Declared as VARCHAR(1000) NULL rather than text; SQLite gives a VARCHAR column text
     * affinity, so stored values behave the same as in CREATE_TABLE.
     */
    public final static String TAB_ADD_TYPE = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + ADD_TYPE + " VARCHAR(1000) NULL";

    /**
     * Each of these ALTERs adds one nullable column with no default, so rows that already exist
     * read null for it until written.
     */
    public final static String TAB_ADD_USER_NAME = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + USER_NAME + " text";
    public final static String TAB_ADD_GENDER = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + GENDER + " text";

    public final static String TAB_ADD_PERSON_ID = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + PERSONAL_ID + " text";

    /**
     * The six ALTERs from here down are run together by upgrade case 14 and one by one, each
     * behind a column check, by case 15.
     */
    public final static String TAB_ADD_ATTENDEETYPE = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + ATTENDEETYPE + " text";

    public final static String TAB_ADD_FAX = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + FAX + " text";

    public final static String TAB_ADD_OFFICEPHONE = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + OFFICEPHONE + " text";

    public final static String TAB_ADD_TERMINALTYPE = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + TERMINALTYPE + " text";

    public final static String TAB_ADD_TPSPEED = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + TPSPEED + " text";

    public final static String TAB_ADD_WEBSITE = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + WEBSITE + " text";
}
