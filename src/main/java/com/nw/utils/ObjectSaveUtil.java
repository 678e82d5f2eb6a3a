package com.nw.utils;

import android.content.Context;

import com.nw.constants.CacheData;
import com.nw.entity.LoginResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the logged-in user (a Serializable LoginResponse.DataBean) in one file of the app's
 * storage, so it outlives the process. Saving null removes it. Saving a login also hands its
 * token on to CacheData.token (the authority-token of the JSON posts).
 */
public class ObjectSaveUtil {

    private static final String FILE_NAME = "login_user.obj";

    public static void saveObject(Context context, Object object) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (object == null) {
            file.delete();
            return;
        }
        if (object instanceof LoginResponse.DataBean) {
            CacheData.token = ((LoginResponse.DataBean) object).imToken;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object readObject(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
