/*
 * Stores, reads and deletes join-meeting history rows in the JoinMeetingHistory table of
 * cloundlink.db, scoped to the account that LoginManger reports at call time. Each method opens
 * its own DatabaseHelper at schema version 15, runs a single insert, query or delete, and closes
 * the database before returning, so no connection is shared between calls. Reads and the bulk
 * delete also filter on a caller-supplied version string, while deleteItemMeetingHistory filters
 * only on account and meeting number.
 */
package com.talnolin.cloundlink.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talnolin.cloundlink.bean.meeting.MeetingHistory;
import com.talnolin.cloundlink.database.DatabaseHelper;
import com.talnolin.cloundlink.module.login.manager.LoginManger;

import java.util.ArrayList;

public class JoinMeetingHistoryUtils {
    /**
     * 新增数据
     */
    public static long addJoinMeetingHistory(Context con,ContentValues cv) {
        // Holds the row id that insert returns, or -1 when SQLite rejects the row.
        long res = 0;
        // Every method here opens the helper with the same name and version 15, so all of them see
        // the same schema.
        DatabaseHelper dbHelper = new DatabaseHelper(con, "cloundlink.db",
                null, 15);// 表结构改变时数据库版本若不升级，新增字段保存数据会出错
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The ContentValues keys must match the column names the query methods read back: account,
        // version, title, accountnumber, meetingpassword, addtime and other.
        res =db.insert("JoinMeetingHistory",null,cv);
        db.close();
        return res;

    }
    /**
     * 查询最近5条数据
     * @param version 当前版本号
     */

    public static ArrayList<MeetingHistory> getAllMeetingHistory(Context con,String version) {
        // Logs the requested version at error level before querying.
        Log.e("getAllMeetingHistory","version = "+version);
        ArrayList<MeetingHistory> meetingHistories = new ArrayList<MeetingHistory>();
        DatabaseHelper dbHelper = new DatabaseHelper(con, "cloundlink.db",
                null, 15);// 表结构改变时数据库版本若不升级，新增字段保存数据会出错

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The orderBy argument also carries "limit 5", so at most five rows come back, newest
        // addtime first. For example, eight matching rows yield only the five latest.
        Cursor cursor = db.query("JoinMeetingHistory", null, "account= ? and version= ?",
                new String[] { LoginManger.getInstance().getAccount(),version },
                null, null, "addtime desc limit 5");
        // When no row matches, the loop does not run and an empty list is returned.
        while (cursor.moveToNext()) {
            MeetingHistory meetingHistory = new MeetingHistory();
            meetingHistory.setAccount(cursor.getString(cursor.getColumnIndex("account")));
            meetingHistory.setVersion(cursor.getString(cursor.getColumnIndex("version")));
            meetingHistory.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            meetingHistory.setAccountnumber(cursor.getString(cursor.getColumnIndex("accountnumber")));
            meetingHistory.setMeetingpassword(cursor.getString(cursor.getColumnIndex("meetingpassword")));
            meetingHistory.setOther(cursor.getString(cursor.getColumnIndex("addtime")));
            meetingHistory.setOther(cursor.getString(cursor.getColumnIndex("other")));
            meetingHistories.add(meetingHistory);
        }
        cursor.close();
        db.close();
        return meetingHistories;
    }

    /**
     * 根据会议号查询数据
     * @param version			版本号
     * @param accountnumber		会议号
     */
    public static ArrayList<MeetingHistory> getItemMeetingHistory(Context con, String version, String accountnumber) {
        ArrayList<MeetingHistory> meetingHistories = new ArrayList<MeetingHistory>();
        DatabaseHelper dbHelper = new DatabaseHelper(con, "cloundlink.db",
                null, 15);// 表结构改变时数据库版本若不升级，新增字段保存数据会出错

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns every row for this account, version and meeting number in ascending id order,
        // with no row limit.
        Cursor cursor = db.query("JoinMeetingHistory", null, "account= ? and version= ? and accountnumber= ?", new String[] {LoginManger.getInstance().getAccount(), version,
                        accountnumber}, null, null,
                "id");
        while (cursor.moveToNext()) {
            MeetingHistory meetingHistory = new MeetingHistory();
            meetingHistory.setAccount(cursor.getString(cursor.getColumnIndex("account")));
            meetingHistory.setVersion(cursor.getString(cursor.getColumnIndex("version")));
            meetingHistory.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            meetingHistory.setAccountnumber(cursor.getString(cursor.getColumnIndex("accountnumber")));
            meetingHistory.setMeetingpassword(cursor.getString(cursor.getColumnIndex("meetingpassword")));
            meetingHistory.setOther(cursor.getString(cursor.getColumnIndex("other")));
            meetingHistories.add(meetingHistory);
        }
        cursor.close();
        db.close();
        return meetingHistories;
    }

    /**
     * 删除版本下所有信息
     * @param context       上下文
     * @param version        版本号
     */
    public static void clearAllMeetingHistory(Context context, String version) {
        DatabaseHelper helper = new DatabaseHelper(context, "cloundlink.db",
                null, 15);// 表结构改变时数据库版本若不升级，新增字段保存数据会出错

        SQLiteDatabase database = helper.getWritableDatabase();
        // Removes all rows for the current account under this version; rows belonging to other
        // accounts or versions remain.
        database.delete("JoinMeetingHistory","account=? and version= ?",
                new String[]{LoginManger.getInstance().getAccount(),version});
        database.close();


    }


    /**
     * 删除数据
     * @param accountnumber		根据会议号删除
     */
    public static void deleteItemMeetingHistory(Context con, String accountnumber) {
        DatabaseHelper dbHelper = new DatabaseHelper(con, "cloundlink.db",
                null, 15);// 表结构改变时数据库版本若不升级，新增字段保存数据会出错

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Version is not part of this filter, so the meeting number's rows for this account are
        // removed under every version.
        db.delete("JoinMeetingHistory","account=? and accountnumber= ?",
                new String[]{LoginManger.getInstance().getAccount(),accountnumber});
        db.close();
    }
}
