/*
 * Writes a list of strings to a file with one string per CRLF-ended line, and reads a file back as
 * a list of lines. No fields are split or quoted. exportCsv replaces any existing file, uses the
 * platform default charset, and returns false on any exception. importCsv never returns null: on a
 * read error it returns the lines read so far, which may be none.
 */
package com.talnolin.cloundlink.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class CSVUtil {
    public static boolean exportCsv(String filePath, List<String> dataList) {
        boolean isSuccess = false;
        File file = new File(filePath);
        FileOutputStream out = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        try {
            out = new FileOutputStream(file);
            osw = new OutputStreamWriter(out);
            bw = new BufferedWriter(osw);
            // A null or empty list still creates an empty file and returns true.
            if (dataList != null && !dataList.isEmpty()) {
                for (String data : dataList) {
                    bw.append(data).append("\r\n");
                }
            }
            bw.flush();
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
        } finally {
            // Closing the BufferedWriter also closes the streams it wraps, so the later closes act
            // only when an earlier wrapper was never built.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return isSuccess;
    }

    /**
     * 导入
     *
     * @param file
     * @return
     */
    public static List<String> importCsv(File file) {
        List<String> dataList = new ArrayList<>();
        BufferedReader br = null;
        try {
            // readLine strips the CRLF that exportCsv adds, so exported strings come back
            // unchanged unless they contain line breaks themselves.
            br = new BufferedReader(new FileReader(file));
            String line = "";
            while ((line = br.readLine()) != null) {
                dataList.add(line);
            }

        } catch (Exception e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dataList;

    }
}
