/*
 * Provides static logging that prints to Logcat and appends timestamped lines to a per-day file
 * under the app's private files directory, along with helpers for masking values, converting
 * objects to JSON and timing steps. initLogFiles creates today's folder, runs chmod 700 on the
 * files directory, deletes files older than LogTimeOut days, and empties the log tree once the
 * counted size passes LogFileMaxSize. d, e and zzzOnlySaveFile write to the file on the calling
 * thread. Most other loggers go through showLogAndSaveFile, which passes the file write to the
 * executor from SingleLineUtil. writeLog moves the day's file to a single .bak copy once it would
 * grow past logFileSize.
 */
package com.talnolin.cloundlink.utils;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.talnolin.cloundlink.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 统一的写日志接口， 写在应用私有目录下
 *
 */
public final class LogUtil {

    /**
     * The limit is 5 MB per daily file. writeLog compares it both with a message's character count
     * and with the file length plus that count.
     */
    public static double logFileSize = 5 * 1024 * 1024;// 日志文件的最大尺寸

    /**
     * Limit on the total size of the log files kept. When initLogFiles exceeds it, the log
     * directory is emptied.
     */
    public static long LogFileMaxSize = 20 * 1024 * 1024;//日志文件最大20M

    /**
     * Pattern for the timestamp that starts every file line. For example, [2024-01-05
     * 09:03:07.120] would appear at the start of a line.
     */
    private static String format = "yyyy-MM-dd HH:mm:ss.SSS";// 时间
    private static String logPath = "HWCloudLink/Log"; // 文件路径
    /**
     * The public logging methods check this flag and do nothing when it is false.
     */
    private static boolean isLog = true;// 是否记录日志
    public static final String CLOUNDLINK = "HWCloudLink";
    public static final String CLOUNDLINK_LOG_FILE_NAME = "HWCloudLink.log";
    public static final String CHARSET_UTF_8 = "UTF-8";
    /**
     * Used by checkLogDirs. Files last modified this many days ago or earlier are deleted.
     */
    public static final int LogTimeOut = 3;// 日志文件有效期（天）

    //记录sdk打印的日志 格式为：[SDK-API] [接口名] result=
    //记录界面绘制的日志 格式为：[界面绘制] [内容]
    //记录用户操作的日志 格式为：[用户操作] [内容]

    private static final int SIZE = 6;
    /**
     * Mask character that commonDisplay uses for two-character input.
     */
    private static final String SYMBOL = "*";
    private static final String TAG="CloudLink";
    /**
     * Prefix added only to file lines written through showLogAndSaveFile; the Logcat copy goes out
     * without it.
     */
    private static String FileLogTitle="[app] [" + CLOUNDLINK + "]   ";//[]
    private LogUtil() {
    }

    /**
     * A shared LogTag whose getExtraInfo or getSimpleExtraInfo text is appended to most messages.
     */
    private static final LogTag defaultInstance = new LogTag();
    private static Gson gson = new Gson();


    //日志文件的总大小：检查时删除修改时间在3天前的文件，其余文件记录大小
    static long fileSize = 0;
    /**
     * Set by startTime and read by endTime. There is one value for the whole process, so
     * overlapping timings overwrite each other's start.
     */
    static long tempTime = 0;



    /**
     * 初始化日志文件夹，如果不存在，创建
     */
    public static void initLogFiles() {
        // Creates a dated folder under .../HWCloudLink/Log. mkdirs also creates the Log folder
        // itself, which writeLog's single-level mkdir needs to find in place.
        File file =new File(App.getContext().getFilesDir() + "/" + CLOUNDLINK + "/" + "Log" + "/" +  TimeUtils.getToday2() +
                        "/");
        if (!file.exists()) {
            file.mkdirs();
        }
        //将文件目录权限改成700
        new LogUtil().changePrmeris();
        //1.检查日志文件夹，删除过期日志

        File logDir = file.getParentFile();
        // The walk starts at the parent Log folder, so every dated folder is checked, not only
        // today's.
        checkLogDirs(logDir);

        //2.判断日志大小，如果超出20M，删除日志文件夹下的所有日志
        if (fileSize > LogFileMaxSize) {

            // delLogDirs deletes files only, so the dated folders stay in place and stay empty.
            delLogDirs(logDir);
        }
    }

    /**
     * Runs chmod 700 on the app's files directory, giving only the owner access. waitFor blocks
     * until the command ends, and exit code 0 counts as success. Any failure is only logged.
     */
    private void changePrmeris() {

        String dirPath = App.getContext().getFilesDir().getAbsolutePath();
        try {

            String command = "chmod 700 " + dirPath;
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec(command);
            if (proc.waitFor() == 0) {
                Log.e("chmod", "chmod: Success");
            } else {
                //chmod failed
                Log.e("chmod", "chmod: failed");
            }

        } catch (Exception e) {
            //chmod failed
            Log.e("chmod", "chmod: Exception" + e.getMessage());
        }
    }

    /**
     * Deletes files recursively and leaves every directory in place.
     */
    private static void delLogDirs(File f) {
        if (null == f) {
            return;
        }
        if (f.isFile()) {
            f.delete();
        } else {
            File[] files = f.listFiles();
            for (File file : files) {
                delLogDirs(file);
            }
        }
    }

    /**
     *  遍历日志文件夹
     */
    private static void checkLogDirs(File f) {
        if (null == f) {
            return;
        }
        if (f.isFile()) {

            // The limit is 3 * 24 * 3600 * 1000 = 259,200,000 ms, which int arithmetic can hold. A
            // file modified 2 days ago is kept and its length is counted; a file from 4 days ago
            // is deleted.
            boolean b = System.currentTimeMillis() - f.lastModified() < LogTimeOut * 24 * 3600 * 1000;
            //判断时间是否超出
            if (b) {
                //记录大小
                fileSize += f.length();
            } else {
                //删除
                f.delete();

            }
        } else {
            File[] files = f.listFiles();
            // listFiles returns null for an unreadable directory, which is then skipped.
            if (files != null) {
                for (File file : files) {
                    checkLogDirs(file);
                }
            }

        }
    }

    public static LogTag getInstance() {
        return defaultInstance;
    }

    /**
     * The file line is written on the caller's thread before the Logcat output.
     */
    public static void d(String string) {
        if (isLog) {
            writeLog("debug-" + string);
            Log.d(TAG, " " +string);
        }
    }

    public static void d(String simpleName, String string) {
        if (isLog) {
            Log.d(TAG, simpleName + " " +string);
            writeLog("debug-" + getTagName(simpleName) + " : " + string);
        }
    }


    public static void i(String simpleName, String string) {
        if (isLog) {
            // Logcat gets the name and extra info, while the file line gets only the message,
            // written through the executor.
            Log.i(TAG, simpleName +":"+ getInstance().getExtraInfo() + " " +string);
            showLogAndSaveFile(string);
        }
    }


    public static void e(String simpleName, String string) {
        if (isLog) {
            Log.e(TAG, simpleName + " " + string);
            writeLog("error-" + getTagName(simpleName) + " : " + string);
        }
    }

    /**
     * A null name falls back to CLOUNDLINK, so the line still has a tag.
     */
    private static String getTagName(String name) {
        if (name == null) {
            name = CLOUNDLINK;
        }
        return name;
    }

    /**
     * 写日志到应用私有目录下
     *
     * @param msg
     *            　日志消息
     */
    private static void writeLog(String msg) {
        // The write happens only while external storage is mounted, even though the target is
        // internal app storage; otherwise the line is dropped silently.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        if (msg.length() > logFileSize) {// 如果单条消息太大, 就放弃记录
            return;
        }

        // A new formatter is created on each call because SimpleDateFormat is not thread-safe, and
        // writeLog runs on both caller and executor threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String dateStr = dateFormat.format(new Date());
        msg = String.format("[%s]", dateStr) + " " + msg;

        msg += "\r\n";

        // log的文件名
        FileOutputStream out = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(new Date());

        // If the application context is not available yet, the message is dropped.
        if (App.getContext() == null) {
            return;
        }
        String logPathName = App.getContext().getFilesDir() + "/" + CLOUNDLINK + "/" + "Log" +
                "/" + dateString;
        String fileName = dateString + "_" + CLOUNDLINK_LOG_FILE_NAME;

        try {
            float size = 0;
            File file = new File(logPathName + "/" + fileName);
            long fileSize = file.length();
            // Example: a file of 5,242,000 bytes plus a 1,000-character message comes to
            // 5,243,000, which is above 5,242,880, so the file is rotated before writing. The
            // message's length is counted in characters, not UTF-8 bytes.
            size = (float) ((fileSize + msg.length()) / 1024.0);

            if (size * 1024 > logFileSize) {// 日志文件过大
                // 检查历史文件
                File bak = new File(file.getPath() + ".bak");
                // Only one backup is kept, so an older .bak is removed before the rename.
                if (bak.exists()) {// 历史文件已存在
                    if (bak.delete()) {
                        Log.d("Write Log", "delete " + bak.getName());
                    }
                }
                if (file.renameTo(bak)) {
                    // rename
                    Log.d("Write Log", file.getName() + " rename to "
                            + bak.getName());

                }
            }

            File path = new File(logPathName);
            // mkdir creates just this last folder level, so it relies on the Log folder already
            // existing.
            if (!path.exists() && path.mkdir()) {
                // 创建一个目录
                Log.d("Write Log", "create " + path.getName());
            }

            file = new File(logPathName + "/" + fileName);

            if (!file.exists() && file.createNewFile()) {// 创建一个新文件
                Log.d("Write Log", "create " + file.getName());
            }
            // Opens in append mode, so each call adds one line to the end of the file.
            out = new FileOutputStream(file, true);

            out.write(msg.getBytes(StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            // 对于文件的关闭
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, encodeForLog(e.getMessage()));
                }
            }
        }
    }

    /**
     * Replaces CR and LF with '_' so a value cannot start a new log line. For example, "a\nb"
     * becomes "a_b", and null becomes "null".
     */
    public static String encodeForLog(Object input) {
        if (input == null) {
            return "null";
        }
        String string = input.toString();
        int length = string.length();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char c = string.charAt(i);
            /*
             *   针对CWE-117，日志注入
             *   这里对换行符进行替换，避免出现日志注入
             */
            if (c == '\r' || c == '\n') {
                c = '_';
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static void zzz(String message) {
        if (isLog) {
            showLogAndSaveFile( message + " " + getInstance().getSimpleExtraInfo());
        }
    }

    public static void zzz(String tag, String message) {
        if (isLog) {
            showLogAndSaveFile("[" +tag +"]" + "   " +  message + " " + getInstance().getSimpleExtraInfo());
        }
    }

    //用户操作日志
    public static void userAction(String message) {
        if (isLog) {
            showLogAndSaveFile("[用户操作]" + " [" + message + "] " + getInstance().getSimpleExtraInfo());
        }
    }
    //界面绘制日志
    public static void UIAction(String message) {
        if (isLog) {
            showLogAndSaveFile("[界面绘制]" + " [" + message + "] " + getInstance().getSimpleExtraInfo());
        }
    }


    //转换为字符串日志
    public static void zzz(String tag, Object ...message) {
        if (isLog) {
            StringBuilder sbuf = new StringBuilder();
            for (Object s : message) {
                // Each object is written as Gson JSON with no separator, so ("a","b") produces
                // "a""b" with the quotes kept.
                sbuf.append(toJson(s));
            }
            showLogAndSaveFile("[" + tag + "]" + "   " + sbuf.toString() + " " + getInstance().getSimpleExtraInfo());
        }
    }

    /**
     * 格式为：[tag] [levelTag]   message
     */
    public static void zzz(String tag, String levelTag, Object ...message) {
        if (isLog) {
            StringBuilder sbuf = new StringBuilder();
            for (Object s : message) {
                // Entries are joined with commas, Strings are added raw and other objects as JSON.
                // For example, ("x", 5) produces x,5.
                if (sbuf.length() != 0) {
                    sbuf.append(",");
                }
                if (s instanceof String) {
                    sbuf.append(s);
                } else {
                    sbuf.append(toJson(s));
                }
            }
            showLogAndSaveFile("[" + tag + "] " + "[" + levelTag + "]" + "   " + sbuf.toString() + " " + getInstance().getSimpleExtraInfo());
        }
    }

    //仅存入文件，不显示
    public static void zzzOnlySaveFile(String tag, String levelTag, Object ...message) {
        if (isLog) {
            StringBuilder sbuf = new StringBuilder();
            for (Object s : message) {
                sbuf.append(toJson(s));
            }
            // Writes synchronously with nothing sent to Logcat, and uses the full getExtraInfo
            // rather than the simple form.
            writeLog("[app] [" + getTagName(CLOUNDLINK) + "]" + " [" + tag + "]" + " [" + levelTag + "]" + "    " + sbuf.toString() + getInstance().getExtraInfo());
        }
    }
    //仅显示，不存入文件
    public static void zzzOnlyShowLogcat(String tag, String levelTag, Object ...message) {
        if (isLog) {
            StringBuilder sbuf = new StringBuilder();
            for (Object s : message) {
                sbuf.append(toJson(s));
            }
            Log.i("qqq", "[" + tag + "]" + " [" + levelTag + "]" + "   " + sbuf.toString() + " " + getInstance().getSimpleExtraInfo());
        }
    }


    //格式[tag] [levelTag]   result=

    public static void zzz(String tag, final String levelTag, final int result) {
        if (isLog) {
            showLogAndSaveFile("[" + tag + "]" + " [" + levelTag + "] " + "  result=" + result + " " + getInstance().getSimpleExtraInfo());
        }
    }

    /**
     * One-line aliases that forward to the matching zzz or e overloads.
     */
    public static void logMessage(String message) { zzz(message); }
    public static void logTagged(String tag, String message) { zzz(tag, message); }
    public static void logTaggedObjects(String tag, String levelTag, Object... message) { zzz(tag, levelTag, message); }
    public static void logObjects(String tag, Object... message) { zzz(tag, message); }
    public static void logResult(String tag, String levelTag, int result) { zzz(tag, levelTag, result); }
    public static void loge(String simpleName, String string) { e(simpleName, string); }
    //显示接口和返回结果
    public static void API(final String event , final int result) {
        if (isLog) {
            showLogAndSaveFile("[SDK-API]" + " [" + event + "] " + " result=" + result + " " + getInstance().getSimpleExtraInfo());
        }
    }

    //logcat中显示，也写入日志文件
    public static void showLogAndSaveFile(final String message) {
        if (isLog) {
            Log.i("qqq", message);
            // Logcat output happens at once, while the file write is handed to the SingleLineUtil
            // executor.
            SingleLineUtil.getInstance().getSingle().execute(()->{
                writeLog(FileLogTitle + message);
            });
        }
    }

    //给字符串加[]
    public static String StringInterval(String string){
        String msg = "[" + string + "]";
        return msg;
    }

    /**
     * 对于任意输入的数据，进行日志显示时静默化处理
     *
     * @param string 输入值的String类型
     */
    public static String commonDisplay(String string) {
        // Examples: null or "" gives "", "a" stays "a", "ab" gives "a*", and "abcdef" gives
        // "a***f".
        if (string == null  || "".equals(string)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (string.length() == 1) {
            builder.append(string);
        } else if (string.length() == 2) {
            builder.append(string.charAt(0));
            builder.append(SYMBOL);
        } else {
            builder.append(string.charAt(0));
            builder.append("***");
            builder.append(string.charAt(string.length() - 1));
        }
        return builder.toString();
    }


    /**
     * Copies an object by converting it to Gson JSON and parsing it into clazz, so only what Gson
     * serializes carries over.
     */
    public static <T> T getNewObject(Object source, Class<T> clazz) {
        String json = toJson(source);
        return toBean(json, clazz);
    }

    /**
     * Reflects over the fields declared on the runtime class only, without superclass fields,
     * giving output like {"id"="3","name"="x"}.
     */
    public static String toString(Object o) {
        StringBuilder sb = new StringBuilder();
        Field[] fields = o.getClass().getDeclaredFields();
        sb.append("{");
        for (int i = 0 ; i < fields.length ; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            if (i != 0) {
                sb.append(",");
            }
            try {
                sb.append("\"");
                sb.append(field.getName());
                sb.append("\"=\"");
                sb.append(field.get(o));
                sb.append("\"");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * 记录计时开始
     */
    public static void startTime(String... message) {
        tempTime = System.currentTimeMillis();
        final StringBuilder sb = new StringBuilder();
        sb.append(StringInterval("工具类 "));
        sb.append(StringInterval("计时开始 "));
        for (String msg : message) {
            sb.append(StringInterval(msg + " "));
        }
        sb.append(getInstance().getSimpleExtraInfo());
        showLogAndSaveFile(sb.toString());

    }
    /**
     * 记录计时结束
     */
    public static void endTime(String... message) {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringInterval("工具类 "));
        sb.append(StringInterval("计时结束 "));
        for (String msg : message) {
            sb.append(StringInterval(msg + " "));
        }
        // Measures time since the most recent startTime call made from any thread.
        long time = System.currentTimeMillis() - tempTime;
        sb.append("耗时:" + time + "ms");
        sb.append(getInstance().getSimpleExtraInfo());
        showLogAndSaveFile(sb.toString());
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static <T> T toBean(String src, Class<T> clazz) {
        return gson.fromJson(src, clazz);
    }
}
