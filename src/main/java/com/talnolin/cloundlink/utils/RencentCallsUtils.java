/*
 * Stores and reads rows of the RecentCalls SQLite table, opening a new DatabaseHelper and writable
 * database in every method and closing it before returning. Inserts and updates hand back
 * SQLiteDatabase's own results. Reads filter by account and by a service type chosen from
 * UIUtil.isService3(), turn each row into a bean through parseOrder and cut the result to a
 * requested count. Deletion removes rows with the lowest ids.
 */
package com.talnolin.cloundlink.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnolin.cloundlink.bean.contact.RecentCallsBean;
import com.talnolin.cloundlink.database.DatabaseHelper;
import com.talnolin.cloundlink.module.login.manager.LoginManger;

import java.util.ArrayList;
import java.util.List;

public class RencentCallsUtils {

    private static final String DB_NAME = "cloundlink.db";
    /**
     * Every method passes these same two values, so each helper opens the same file at the same
     * version.
     */
    private static final int DB_VERSION = 15;

    public static long addRecentCalls(Context context, ContentValues values){
        DatabaseHelper helper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long id = sqLiteDatabase.insert("RecentCalls", null, values);
        sqLiteDatabase.close();
        return id;
    }

    public static long updateRecentCalls(Context context, ContentValues values,String id){
        DatabaseHelper helper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        // update returns the number of rows changed, not an id; it is 0 when no row has this id.
        long id_update= sqLiteDatabase.update("RecentCalls", values,"id=?",new String[]{id});
        sqLiteDatabase.close();
        return id_update;
    }

    public static List<RecentCallsBean> getAllRecentCalls(Context context,String account,int size){
        List<RecentCallsBean> list =new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query("RecentCalls", null,
                "account =? and serviceType=?", new String[]{account,UIUtil.isService3()?"3":"2"}, null, null, null);
        if(cursor.getCount()>0) {
            List<RecentCallsBean> tempList =new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                RecentCallsBean recentCallsBean= parseOrder(cursor);
                tempList.add(recentCallsBean);
            }

            // keep only the newest "size" entries
            if (tempList.size()>size){
                // For 12 matching rows and size 10 this copies subList(2, 12), the last ten rows
                // the cursor returned; size 0 gives subList(12, 12), an empty list.
                list.addAll(tempList.subList(tempList.size()-size,tempList.size()));
            }else {
                list.addAll(tempList);
            }
        }
        // The cursor and database are closed even when no row matched, and the method then returns
        // an empty list.
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    private static RecentCallsBean parseOrder(Cursor cursor){
        RecentCallsBean bean = new RecentCallsBean();
        // The account comes from LoginManger's current login, not from the row or from
        // getAllRecentCalls's account argument.
        bean.setAccount(LoginManger.getInstance().getAccount());
        bean.setCaller(cursor.getInt(cursor.getColumnIndex("isCaller"))==1);
        bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
        bean.setName(cursor.getString(cursor.getColumnIndex("name")));
        bean.setNumber(cursor.getString(cursor.getColumnIndex("number")));
        bean.setTalkTime(cursor.getString(cursor.getColumnIndex("talkTime")));
        bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
        bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        // isVideo is read as a string and counts as true only when it equals "1", unlike the
        // integer flags around it.
        bean.setVideo(cursor.getString(cursor.getColumnIndex("isVideo")).equals("1"));
        bean.setConf(cursor.getInt(cursor.getColumnIndex("is_conf")) == 1);
        bean.setServeType(cursor.getInt(cursor.getColumnIndex("serviceType")));
        return bean;
    }

    /**
     * A size of 0 selects no ids, so nothing is deleted.
     */
    public static void deleteRecentCalls(Context context,int size){
        DatabaseHelper helper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        // Removes the size rows with the lowest ids across all accounts and service types.
        sqLiteDatabase.execSQL("delete from RecentCalls where id in (select id from RecentCalls order by id limit ?)", new Object[]{size});
        sqLiteDatabase.close();
    }

}
