/*
 * Defines and upgrades the app's SQLite schema: a contacts table, a recent-calls table, a
 * meeting-join history table and a security-parameters table. onCreate builds all four at the
 * current layout in one pass. onUpgrade picks one case by the target version, and that case brings
 * an older file up to the layout for that version. Two private-style helpers back the upgrade:
 * isColumnNotExist guards each ALTER TABLE so a column is only added when missing, and
 * tabbleIsExist checks sqlite_master for a table name. The table and column names and the SQL come
 * from the three table classes, so these must stay in step with the create statements.
 */
package com.talnolin.cloundlink.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnolin.cloundlink.database.table.ContactsTable;
import com.talnolin.cloundlink.database.table.JoinMeetingHistoryTable;
import com.talnolin.cloundlink.database.table.RecentCallsTable;
import com.talnolin.cloundlink.utils.LogUtil;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "cloundlink.db";
    /**
     * The highest version onUpgrade has a case for is 15; a target above that falls to default and
     * changes nothing.
     */
    public static final int DB_VERSION = 15;

    private static final String DROP_TABLE = "drop table if exists ";
    private static final String CLEAR_TABLE_DATA = "delete from ";

    /**
     * Must match the table name written in SECURITY_PARAMETERS_CREATE_TABLE, because case 9 looks
     * the table up in sqlite_master by this string.
     */
    private static final String SECURITY_PARAMETERS_TABLE_NAME = "securityparameters";
    /**
     * Created in onCreate and by upgrade cases 9 and 15. IF NOT EXISTS makes running it again
     * harmless.
     */
    private static final String SECURITY_PARAMETERS_CREATE_TABLE = "create table IF NOT EXISTS securityparameters(id integer primary key autoincrement, userName text, mSrtpMod integer default '0', mSipTransportMode integer default '0', mTunnelMode integer default '0') ";

    /**
     * SQLiteOpenHelper compares the stored version with the version passed here to decide between
     * calling onCreate and onUpgrade.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh file gets every table at its full current layout here, so it never passes
        // through onUpgrade's ALTER steps.
        db.execSQL(ContactsTable.CREATE_TABLE);
        db.execSQL(RecentCallsTable.CREATE_TABLE);
        db.execSQL(SECURITY_PARAMETERS_CREATE_TABLE);
        db.execSQL(JoinMeetingHistoryTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade or same-version call is mapped to -1, which no case matches, so the default
        // branch leaves the schema untouched.
        if (newVersion <= oldVersion) {
            newVersion = -1;
        }
        // The switch is keyed on the target version only, not on each step between old and new, so
        // each case has to carry every change an older file may lack; cases 1 and 3 share one
        // body.
        switch (newVersion) {
            case 1:
            case 3:
                db.execSQL(ContactsTable.CREATE_TABLE);
                break;
            case 2:
                db.execSQL(RecentCallsTable.CREATE_TABLE);
                break;
            case 5:
            case 6:
            case 7:
                // SQLite rejects ADD COLUMN for a name that already exists, so each ALTER is run
                // only after the column check says it is missing.
                if (isColumnNotExist(db, ContactsTable.TABLE_NAME, ContactsTable.ADD_TYPE)) {
                    db.execSQL(ContactsTable.TAB_ADD_TYPE);
                }
                break;
            case 9:
                if (!tabbleIsExist(SECURITY_PARAMETERS_TABLE_NAME)) {
                    db.execSQL(SECURITY_PARAMETERS_CREATE_TABLE);
                }
                break;

            case 10:
                if (isColumnNotExist(db, ContactsTable.TABLE_NAME, ContactsTable.USER_NAME)) {
                    db.execSQL(ContactsTable.TAB_ADD_USER_NAME);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                break;
            case 11:
                if (isColumnNotExist(db, ContactsTable.TABLE_NAME, ContactsTable.GENDER)) {
                    db.execSQL(ContactsTable.TAB_ADD_GENDER);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                break;
            case 12:
                if (isColumnNotExist(db, ContactsTable.TABLE_NAME, ContactsTable.PERSONAL_ID)) {
                    db.execSQL(ContactsTable.TAB_ADD_PERSON_ID);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                break;
            case 13:
                db.execSQL(JoinMeetingHistoryTable.CREATE_TABLE);
                break;
            case 14:
                // Only a start from version 12 gets the meeting history table in this case; other
                // old versions are assumed to have it already.
                if(oldVersion == 12){
                    db.execSQL(JoinMeetingHistoryTable.CREATE_TABLE);
                }
                db.execSQL(ContactsTable.TAB_ADD_ATTENDEETYPE);
                db.execSQL(ContactsTable.TAB_ADD_FAX);
                db.execSQL(ContactsTable.TAB_ADD_OFFICEPHONE);
                db.execSQL(ContactsTable.TAB_ADD_TERMINALTYPE);
                db.execSQL(ContactsTable.TAB_ADD_TPSPEED);
                db.execSQL(ContactsTable.TAB_ADD_WEBSITE);
                break;
            // Gathers the earlier steps, each behind a guard, so any older file reaches the
            // version 15 layout. For example, going from 12 to 15 creates the security table if
            // absent, creates JoinMeetingHistory because 12 < 13, and adds only the contact and
            // recent-call columns the file lacks.
            case 15:
                db.execSQL(SECURITY_PARAMETERS_CREATE_TABLE);
                if (isColumnNotExist(db, ContactsTable.TABLE_NAME, ContactsTable.ADD_TYPE)) {
                    db.execSQL(ContactsTable.TAB_ADD_TYPE);
                }
                if (isColumnNotExist(db, ContactsTable.TABLE_NAME, ContactsTable.USER_NAME)) {
                    db.execSQL(ContactsTable.TAB_ADD_USER_NAME);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                if (isColumnNotExist(db, ContactsTable.TABLE_NAME, ContactsTable.GENDER)) {
                    db.execSQL(ContactsTable.TAB_ADD_GENDER);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                if (isColumnNotExist(db, ContactsTable.TABLE_NAME, ContactsTable.PERSONAL_ID)) {
                    db.execSQL(ContactsTable.TAB_ADD_PERSON_ID);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                // CREATE_TABLE already says IF NOT EXISTS; this condition limits the statement to
                // files older than 13.
                if(oldVersion < 13){
                    db.execSQL(JoinMeetingHistoryTable.CREATE_TABLE);
                }
                if(isColumnNotExist(db,ContactsTable.TABLE_NAME,ContactsTable.ATTENDEETYPE)){
                    db.execSQL(ContactsTable.TAB_ADD_ATTENDEETYPE);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                if(isColumnNotExist(db,ContactsTable.TABLE_NAME,ContactsTable.FAX)){
                    db.execSQL(ContactsTable.TAB_ADD_FAX);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                if(isColumnNotExist(db,ContactsTable.TABLE_NAME,ContactsTable.OFFICEPHONE)){
                    db.execSQL(ContactsTable.TAB_ADD_OFFICEPHONE);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                if(isColumnNotExist(db,ContactsTable.TABLE_NAME,ContactsTable.TERMINALTYPE)){
                    db.execSQL(ContactsTable.TAB_ADD_TERMINALTYPE);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                if(isColumnNotExist(db,ContactsTable.TABLE_NAME,ContactsTable.TPSPEED)){
                    db.execSQL(ContactsTable.TAB_ADD_TPSPEED);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                if(isColumnNotExist(db,ContactsTable.TABLE_NAME,ContactsTable.WEBSITE)){
                    db.execSQL(ContactsTable.TAB_ADD_WEBSITE);
                    LogUtil.loge("DatabaseHelper", "数据库执行添加操作 ");
                }
                // Added with the same defaults as in the create statement, and SQLite fills
                // existing rows with that default.
                if(isColumnNotExist(db,RecentCallsTable.TABLE_NAME, RecentCallsTable.SERVICE_TYPE)){
                    db.execSQL(RecentCallsTable.ADD_SERVICE_TYPE);
                }
                if(isColumnNotExist(db,RecentCallsTable.TABLE_NAME, RecentCallsTable.IS_CONF)){
                    db.execSQL(RecentCallsTable.ADD_IS_CONF);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the table can be read and its result lacks the column; a missing
     * table or any query error gives false, so the caller then skips its ALTER.
     */
    private static boolean isColumnNotExist(SQLiteDatabase db, String table, String column) {
        boolean bRet = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names,
            // which is all getColumnIndex needs.
            final String sql = "SELECT * FROM " + table + " LIMIT 0"; // get empty cursor
            cursor = db.rawQuery(sql, null);
            // getColumnIndex gives -1 for a name not in the result, which is the "missing" case.
            bRet = (null != cursor && cursor.getColumnIndex(column) == -1) ? true : false;
        } catch (Exception exception) {
            // The exception is only logged; bRet keeps its initial false.
            LogUtil.e("DatabaseHelper", exception.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return bRet;
    }

    /**
     * 判断某个表是否存在
     */
    public boolean tabbleIsExist(String tableName) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // Opens the database through this helper itself rather than using a handle passed in
            // by the caller.
            db = this.getReadableDatabase();
            // The name is bound as a parameter, and the count of sqlite_master rows of type
            // 'table' with that name is read back.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            // A count query returns one row; any count above zero means the table exists.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
