/*
 * Reads and writes rows of the LocalContacts table in the cloundlink.db SQLite database and maps
 * them to TsdkLdapContactsInfo objects or plain strings. Every public method opens its own
 * connection through DatabaseHelper with the same name and version 15, runs a single query, insert
 * or update, and closes the cursor and database before returning, so no state is kept between
 * calls. Rows belong to the account that added them: most reads filter on add_user, taking the
 * account from LoginManger when no owner is passed in. checkColumnExist lets checkContacts and
 * searchLocalContacts adapt to a table without the add_type column.
 */
package com.talnolin.cloundlink.utils.contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.talnolin.cloundlink.database.DatabaseHelper;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    /**
     * Returns the current account's contacts ordered by first_name, each copied into a new
     * TsdkLdapContactsInfo.
     */
    public static ArrayList<TsdkLdapContactsInfo> getAllContacts(Context context,String searchKey){
        ArrayList<TsdkLdapContactsInfo> list = new ArrayList<>();
        SQLiteDatabase db = new DatabaseHelper(context,"cloundlink.db",null,15).getWritableDatabase();
        String addUser = LoginManger.getInstance().getAccount();
        String selection =  "add_user= ?";
        String [] selectionArgs = new String []{addUser};
        // A non-null key is wrapped as a LIKE pattern on five columns, e.g. "li" becomes "%li%"
        // and matches a name "Alice"; the six arguments must stay in the order of the five
        // placeholders followed by add_user.
        if (null!=searchKey){
            selectionArgs = new String[]{"%"+searchKey+"%","%"+searchKey+"%","%"+searchKey+"%","%"+searchKey+"%","%"+searchKey+"%",addUser};
            selection = "(name like ? or user_name like ? or first_name like ? or uc_acc like ? or phone like ?) and add_user = ?";
        }
        Cursor introduction = db.query("LocalContacts",null,selection,selectionArgs,null,null,"first_name");
        while (introduction.moveToNext()){
            TsdkLdapContactsInfo cc = new TsdkLdapContactsInfo();

            cc.setName(introduction.getString(introduction.getColumnIndex("name")));
            cc.setUcAcc(introduction.getString(introduction.getColumnIndex("uc_acc")));
            cc.setFax(introduction.getString(introduction.getColumnIndex("uc_acc")));
            cc.setMobile(introduction.getString(introduction.getColumnIndex("phone")));
            cc.setDeptName(introduction.getString(introduction.getColumnIndex("dept")));
            cc.setCorpName(introduction.getString(introduction.getColumnIndex("company")));
            cc.setEmail(introduction.getString(introduction.getColumnIndex("mail")));
            cc.setUserName(introduction.getString(introduction.getColumnIndex("user_name")));
            cc.setGender(introduction.getString(introduction.getColumnIndex("gender")));
            cc.setVmrIdentityNumber(introduction.getString(introduction.getColumnIndex("personal_id")));
            cc.setAttendeeType(introduction.getString(introduction.getColumnIndex("attendeeType")));
            // Replaces the value set from uc_acc above, so the returned fax holds the fax column.
            cc.setFax(introduction.getString(introduction.getColumnIndex("fax")));
            cc.setOfficePhone(introduction.getString(introduction.getColumnIndex("officePhone")));
            cc.setTerminalType(introduction.getString(introduction.getColumnIndex("terminalType")));
            cc.setTpSpeed(introduction.getString(introduction.getColumnIndex("tpSpeed")));
            cc.setWebSite(introduction.getString(introduction.getColumnIndex("webSite")));

            list.add(cc);
        }
        introduction.close();
        db.close();
        return list;
    }


    /**
     * Looks up one row by id, which must not be null because toString is called on it. When no row
     * matches, an empty TsdkLdapContactsInfo with unset fields is returned rather than null. Fewer
     * columns are copied than in getAllContacts.
     */
    public static TsdkLdapContactsInfo getContactForId(Context context,Integer id){
        SQLiteDatabase db = new DatabaseHelper(context,"cloundlink.db",null,15).getWritableDatabase();
        Cursor introduction = db.query("LocalContacts",null,"id=?",new String[]{id.toString()},null,null,null);
        TsdkLdapContactsInfo cc = new TsdkLdapContactsInfo();
        // If several rows shared the id, each would overwrite the fields set by the one before.
        while (introduction.moveToNext()) {
            cc.setName(introduction.getString(introduction.getColumnIndex("name")));
            cc.setUcAcc(introduction.getString(introduction.getColumnIndex("uc_acc")));
            cc.setFax(introduction.getString(introduction.getColumnIndex("uc_acc")));
            cc.setMobile(introduction.getString(introduction.getColumnIndex("phone")));
            cc.setDeptName(introduction.getString(introduction.getColumnIndex("dept")));
            cc.setCorpName(introduction.getString(introduction.getColumnIndex("company")));
            cc.setEmail(introduction.getString(introduction.getColumnIndex("mail")));
            cc.setUserName(introduction.getString(introduction.getColumnIndex("user_name")));
            cc.setGender(introduction.getString(introduction.getColumnIndex("gender")));
            cc.setVmrIdentityNumber(introduction.getString(introduction.getColumnIndex("personal_id")));
        }
        introduction.close();
        db.close();
        return cc;
    }


    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails; keys in
     * contentValues must be LocalContacts column names.
     */
    public static long addLocalContacts(Context context,ContentValues contentValues){
        SQLiteDatabase db = new DatabaseHelper(context,"cloundlink.db",null,15).getWritableDatabase();
        long l = db.insert("LocalContacts",null,contentValues);
        db.close();
        return l;
    }

    /**
     * True when a row matches uc_acc and add_user, and also addType when the add_type column
     * exists; on a table without that column addType is ignored.
     */
    public static boolean checkContacts(Context context,String ucAcc,String addUser,String addType){
        SQLiteDatabase db = new DatabaseHelper(context, "cloundlink.db", null, 15).getWritableDatabase();
        Cursor mCur;
        if (checkColumnExist(db, "LocalContacts","add_type")){
            mCur = db.query("LocalContacts", null, "uc_acc=? and add_user=? and add_type=?", new String[]{ucAcc,addUser,addType}, null, null, "first_name");
        }else {
            mCur = db.query("LocalContacts", null, "uc_acc=? and add_user=?", new String[]{ucAcc,addUser}, null, null, "first_name");
        }

        // On a fresh cursor, moveToNext is true exactly when the result has at least one row.
        boolean b = mCur.moveToNext();
        mCur.close();
        db.close();
        return b;
    }


    /**
     * Matches searchStr as a substring of uc_acc or name for the given owner, keeping only rows
     * whose add_type is 'LocalContact'.
     */
    public static List<TsdkLdapContactsInfo> searchLocalContacts(Context context,String searchStr,String addUser){
        SQLiteDatabase db = new DatabaseHelper(context,"cloundlink.db",null,15).getWritableDatabase();
        String whereClause = "";
        String [] whereArg = new String[]{};
        // Without the add_type column the clause and argument array stay empty, so the query
        // returns every row of the table for all owners.
        if (checkColumnExist(db, "LocalContacts","add_type")) {
            whereClause = "(uc_acc like ? or name like ?) and add_user=? and add_type='LocalContact'";
            whereArg = new String[]{"%" + searchStr + "%", "%" + searchStr + "%", addUser};
        }
        List<TsdkLdapContactsInfo> list = new ArrayList<>();

        Cursor introduction = db.query("LocalContacts",null,whereClause,whereArg,null,null,"first_name");
        while (introduction.moveToNext()){
            TsdkLdapContactsInfo cc = new TsdkLdapContactsInfo();
            cc.setName(introduction.getString(introduction.getColumnIndex("name")));
            cc.setUcAcc(introduction.getString(introduction.getColumnIndex("uc_acc")));
            cc.setUserName(introduction.getString(introduction.getColumnIndex("user_name")));
            cc.setMobile(introduction.getString(introduction.getColumnIndex("phone")));
            cc.setDeptName(introduction.getString(introduction.getColumnIndex("dept")));
            cc.setEmail(introduction.getString(introduction.getColumnIndex("mail")));
            cc.setCorpName(introduction.getString(introduction.getColumnIndex("company")));
            list.add(cc);
        }
        introduction.close();
        db.close();
        return list;
    }

    /**
     * Detects a column from the result metadata of a query that returns no rows; any exception,
     * such as a missing table, yields false.
     */
    private static boolean checkColumnExist(SQLiteDatabase db, String tableName,String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {

            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            // getColumnIndex returns -1 for a column name the result does not contain.
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;

        } catch (Exception e) {

        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the number of rows changed, widened to long; 0 means no row had that id.
     */
    public static long updateContacts(Context context,ContentValues contentValues,String id){
        SQLiteDatabase db = new DatabaseHelper(context,"cloundlink.db",null,15).getWritableDatabase();
        long l = db.update("LocalContacts",contentValues,"id=?",new String[]{id});
        db.close();
        return l;
    }


    /**
     * Returns the id of a row with this uc_acc across all owners, or -1 if there is none. Rows
     * come ordered by id and each one overwrites the previous value, so the largest id wins: ids 3
     * and 7 give 7.
     */
    public static int getIdForUcAcc(Context context, String ucAcc){
        SQLiteDatabase db = new DatabaseHelper(context,"cloundlink.db",null,15).getWritableDatabase();
        Cursor cursor = db.query("LocalContacts",null,"uc_acc=?",new String[]{ucAcc},null,null,"id");
        int id = -1;
        while (cursor.moveToNext()){
            id = cursor.getInt(cursor.getColumnIndex("id"));
            LogUtil.d("TAG", "getIdForUcAcc: "+id);
        }
        cursor.close();
        db.close();
        return id;
    }





    //以字符串列表形式获取指定用户的本地联系人姓名、电话号码与办公推屏号信息
    public static List<String> getAllContactsWithString(Context context){
        // Each line joins name, uc_acc, uc_acc again, phone, company, dept, position, mail,
        // address, remark, signature and user_name with commas, for the current account ordered by
        // first_name; a null column appears as the text "null" through string concatenation.
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = new DatabaseHelper(context,"cloundlink.db",null,15).getWritableDatabase();
        Cursor introduction = db.query("LocalContacts",null,"add_user= ?",new String[]{LoginManger.getInstance().getAccount()},null,null,"first_name");
        while (introduction.moveToNext()){
            String contactName = introduction.getString(introduction.getColumnIndex("name"));
            String delPhone = introduction.getString(introduction.getColumnIndex("phone"));
            String ucAcc = introduction.getString(introduction.getColumnIndex("uc_acc"));
            String fax = introduction.getString(introduction.getColumnIndex("uc_acc"));
            String position = introduction.getString(introduction.getColumnIndex("position"));
            String dept = introduction.getString(introduction.getColumnIndex("dept"));
            String remark = introduction.getString(introduction.getColumnIndex("remark"));

            String company = introduction.getString(introduction.getColumnIndex("company"));
            String email = introduction.getString(introduction.getColumnIndex("mail"));
            String address = introduction.getString(introduction.getColumnIndex("address"));
            String signature = introduction.getString(introduction.getColumnIndex("signature"));
            String userName = introduction.getString(introduction.getColumnIndex("user_name"));

            list.add(contactName+","+ucAcc+","+fax+","+delPhone+","+company+","+dept+","+position+","+email+","+address+","+remark+","+signature+", "+userName);
        }
        introduction.close();
        db.close();
        return list;
    }

    /**
     * Collects the uc_acc of every contact the current account owns, ordered by first_name;
     * duplicates and nulls are kept.
     */
    public static List<String> getUcAcc(Context context){
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = new DatabaseHelper(context,"cloundlink.db",null,15).getWritableDatabase();
        String addUser = LoginManger.getInstance().getAccount();
        Cursor introduction = db.query("LocalContacts",null,"add_user= ?",new String[]{addUser},null,null,"first_name");
        while (introduction.moveToNext()){
            String pw = introduction.getString(introduction.getColumnIndex("uc_acc"));
            list.add(pw);
        }
        introduction.close();
        db.close();
        return list;
    }

    /**
     * Maps a number to the name of the matching contact of the current account. When no row
     * matches, the number passed in is returned unchanged, and with several matches the last row's
     * name wins.
     */
    public static String getNameForNumber(Context context, String number) {
        SQLiteDatabase db = new DatabaseHelper(context,"cloundlink.db",null,15).getWritableDatabase();
        String addUser = LoginManger.getInstance().getAccount();
        Cursor query = db.query("LocalContacts", null, "add_user= ? and uc_acc= ?", new String[]{addUser,number}, null, null, null);
        while (query.moveToNext()){
            number = query.getString(query.getColumnIndex("name"));
        }
        query.close();
        db.close();
        return number;
    }
}
