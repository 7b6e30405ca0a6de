/*
 * Reads and writes per-user rows of SRTP mode, SIP transport mode and tunnel mode in the
 * securityparameters table of cloundlink.db, through DatabaseHelper. A lazily created singleton
 * offers three operations: query all rows, query by name, and add-or-update. Add-or-update first
 * looks up the user by name, then either inserts a row or updates the existing one. When the table
 * is missing, the three operations return an empty list, null and false respectively.
 */
package com.talnolin.cloundlink.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.bean.SecurityParametersBean;
import com.talnolin.cloundlink.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DaoUtil {

    /**
     * Holds the single instance once getInstance creates it. Because the field is public, other
     * code can also read or assign it directly.
     */
    public static DaoUtil daoUtil;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static DaoUtil getInstance(){
        if(daoUtil == null){
            synchronized (DaoUtil.class){
                if(daoUtil == null){
                    daoUtil = new DaoUtil();
                }
            }
        }
        return daoUtil;
    }

    /**
     * 根据用户名查询 返回用户SecurityParametersBean类型
     * @param userName
     */
    public SecurityParametersBean queryUserSecurityParametersByName(String userName){
        SecurityParametersBean securityParametersBean = null;
        // Loads every row and filters in memory, so each lookup reads the whole table.
        List<SecurityParametersBean> sList =queryUserSecurityParametersAll();
        for (SecurityParametersBean s:sList) {
            // The loop has no break, so when several rows share a name, the last one in the list
            // wins. The list is sorted by id descending, so if ids 3 and 1 are both named alice,
            // the row with id 1 is returned. A null userName argument throws NullPointerException.
            if(userName.equals(s.userName)){
                securityParametersBean = s;
            }
        }
        return securityParametersBean;
    }


    /**
     * 加载数据库所有的SecurityParameters信息
     *
     * @return
     */
    public List<SecurityParametersBean> queryUserSecurityParametersAll() {
        List<SecurityParametersBean> sList = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(App.getContext(), "cloundlink.db", null, 15);
        boolean isExist = databaseHelper.tabbleIsExist("securityparameters");
        if (isExist) {
            SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
            // Selects all columns, newest id first, and this order decides which duplicate
            // queryUserSecurityParametersByName returns.
            Cursor cursor = sqLiteDatabase.query("securityparameters", null, null, null, null, null, "id desc");
            // moveToFirst returns false on an empty result, so the list stays empty.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SecurityParametersBean s = new SecurityParametersBean();
                    s.userName = cursor.getString(cursor.getColumnIndex("userName"));
                    s.mSrtpMod = cursor.getInt(cursor.getColumnIndex("mSrtpMod"));
                    s.mSipTransportMode = cursor.getInt(cursor.getColumnIndex("mSipTransportMode"));
                    s.mTunnelMode = cursor.getInt(cursor.getColumnIndex("mTunnelMode"));
                    sList.add(s);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            sqLiteDatabase.close();
        }
        return sList;
    }

    /**
     * 存储用户信息SecurityParameters到数据库
     *
     * @param securityParametersBean
     * @return
     */
    public boolean addUserSecurityParameters(SecurityParametersBean securityParametersBean) {
        DatabaseHelper databaseHelper = new DatabaseHelper(App.getContext(), "cloundlink.db", null, 15);
        if (databaseHelper.tabbleIsExist("securityparameters")) {
            SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
            // The lookup opens its own helper and connection while this connection is still open,
            // and its result alone decides between insert and update.
            SecurityParametersBean s = queryUserSecurityParametersByName(securityParametersBean.userName);
            if (s == null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("userName", securityParametersBean.userName);
                contentValues.put("mSrtpMod", securityParametersBean.mSrtpMod);
                contentValues.put("mSipTransportMode", securityParametersBean.mSipTransportMode);
                contentValues.put("mTunnelMode", securityParametersBean.mTunnelMode);
                long isInsert = sqLiteDatabase.insert("securityparameters", null, contentValues);
                sqLiteDatabase.close();
                // insert returns -1 on error, so any other row id counts as success.
                if (isInsert != -1) {
                    return true;
                }
            } else {
                // The ? placeholder binds the name as a query argument, and every row with that
                // name gets updated.
                String where = "userName=?";
                String[] whereValue = {securityParametersBean.userName};
                ContentValues contentValues = new ContentValues();
                contentValues.put("userName", securityParametersBean.userName);
                contentValues.put("mSrtpMod", securityParametersBean.mSrtpMod);
                contentValues.put("mSipTransportMode", securityParametersBean.mSipTransportMode);
                contentValues.put("mTunnelMode", securityParametersBean.mTunnelMode);
                long isUpdate = sqLiteDatabase.update("securityparameters", contentValues, where, whereValue);
                sqLiteDatabase.close();
                if (isUpdate != -1) {
                    return true;
                }
            }
        }
        return false;
    }

}
