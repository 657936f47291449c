/*
 * Reads the bundled asset areaCityData.json as one UTF-8 string. It returns null when the asset
 * cannot be opened or is empty.
 */
package com.caldador.yujianapp.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class SimulateNetAPI {

    public static String getOriginalFundData(Context context) {
        try {
            return convertStreamToString(context.getAssets().open("areaCityData.json"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private static String convertStreamToString(InputStream is) {
        String str = null;
        try {
            // The delimiter \A matches only at the start of input, so next() returns the whole
            // stream as one token. An empty stream makes hasNext() false, and str stays null.
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                str = scanner.next();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

}
