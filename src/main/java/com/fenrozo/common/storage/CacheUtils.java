/*
 * Persists lists and single objects as Java-serialized files in the app's cache directory and
 * reads them back. Each setter builds a file name from its arguments, deletes any existing file
 * and writes the value with ObjectOutputStream. Each getter rebuilds the same name and
 * deserializes it. Readers return null when the context is null, the file is missing or reading
 * fails; writers print and swallow IO errors. deleteCoinFile wipes every file whose name begins
 * with "hpy".
 */
package com.fenrozo.common.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class CacheUtils {

    /**
     * Starts with "hpy", so a cache file named with this key is removed by deleteCoinFile along
     * with the other hpy files.
     */
    public static final String HPY_ONCHAIN_RECORD = "hpy_onchain_record";

    /***
     * 缓存list
     * @param context
     * @param list
     * @param <T>
     */
    public static <T> void setData(Context context, List<T> list, String type, String pooll_type, String token) {
        // The name is type + pooll_type + "_" + token. For example, type "a", pooll_type "b",
        // token "c" writes "ab_c", which the four-argument getData reads when called with
        // pooll_type "a", symbol "b", type "c".
        if (context != null) {
            File file = context.getCacheDir();
            File dataFile = new File(file, type + pooll_type + "_" + token);
            if (dataFile.exists())
                dataFile.delete();
            // ObjectOutputStream writes its header when it opens, so if writeObject then fails,
            // for instance on a non-Serializable element, a partial file remains and later reads
            // of it return null.
            try (ObjectOutputStream out = new ObjectOutputStream(
                        new FileOutputStream(dataFile))) {
                out.writeObject(list);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /***
     * 缓存list hpy
     * @param context
     * @param list
     * @param <T>
     */
    public static <T> void setData(Context context, List<T> list, String token) {
        if (context != null) {
            File file = context.getCacheDir();
            // token is the file name as is; getData(context, token) and getObjectData read the
            // same name, so one token holds either a list or an object, whichever was written
            // last.
            File dataFile = new File(file, token);
            if (dataFile.exists())
                dataFile.delete();
            try (ObjectOutputStream out = new ObjectOutputStream(
                        new FileOutputStream(dataFile))) {
                out.writeObject(list);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 缓存单个实体类
     * @param context
     * @param data
     * @param token
     * @param <T>
     */
    public static <T> void setObjectData(Context context, T data, String token) {
        if (context != null) {
            File file = context.getCacheDir();
            File dataFile = new File(file, token);
            if (dataFile.exists())
                dataFile.delete();
            try (ObjectOutputStream out = new ObjectOutputStream(
                        new FileOutputStream(dataFile))) {
                out.writeObject(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 获取单个实体类
     * @param context
     * @param token
     * @param <T>
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObjectData(Context context, String token) {
        if (context != null) {
            File file = context.getCacheDir();
            File dataFile = new File(file, token);
            if (!dataFile.exists())
                return null;
            try (ObjectInputStream is = new ObjectInputStream(
                        new FileInputStream(dataFile))) {
                // Because of erasure this cast to T is unchecked, so a file holding another type
                // passes here and the ClassCastException appears where the caller uses the result.
                T t = (T) is.readObject();
                return t;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /***
     * 获取list
     * @param context
     * @param token
     * @param <T>
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getData(Context context, String token) {
        if (context != null) {
            File file = context.getCacheDir();
            File dataFile = new File(file, token);
            if (!dataFile.exists())
                return null;
            try (ObjectInputStream is = new ObjectInputStream(
                        new FileInputStream(dataFile))) {
                // Elements are not checked either, so a wrong element type fails only when the
                // caller reads it.
                List<T> listData = (List<T>) is.readObject();
                return listData;
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
        return null;
    }

    /***
     * 获取list
     * @param context
     * @param <T>
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getData(Context context, String pooll_type, String symbol, String type) {
        if (context != null) {
            File file = context.getCacheDir();
            // Mirrors the five-argument setData naming: pooll_type + symbol + "_" + type.
            File dataFile = new File(file, pooll_type + symbol + "_" + type);
            if (!dataFile.exists())
                return null;
            try (ObjectInputStream is = new ObjectInputStream(
                        new FileInputStream(dataFile))) {
                List<T> listData = (List<T>) is.readObject();
                return listData;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }
    /***
     * 缓存list
     * type 0: 可用算力 1：主页币种
     * @param context
     * @param list
     * @param <T>
     */
    public static <T> void setData(Context context, List<T> list, int type, String salt) {
        if (context != null) {
            File file = context.getCacheDir();
            File dataFile;
            // type picks the prefix: 0 "hpy_record", 1 "hpy_main_list", 2 "hpy_record_hardware",
            // any other value plain "hpy"; salt is appended, e.g. type 1 with salt "42" gives
            // "hpy_main_list42".
            if (type == 0) {
                dataFile = new File(file, "hpy_record" + salt);
            } else if (type == 1) {
                dataFile = new File(file, "hpy_main_list" + salt);
            } else if (type == 2) {
                dataFile = new File(file, "hpy_record_hardware" + salt);
            } else {
                dataFile = new File(file, "hpy" + salt);
            }
            if (dataFile.exists())
                dataFile.delete();
            try (ObjectOutputStream out = new ObjectOutputStream(
                        new FileOutputStream(dataFile))) {
                out.writeObject(list);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 获取list
     * type 0: 可用算力 1：主页币种
     * @param context
     * @param <T>
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getData(Context context, String salt, int type) throws IllegalAccessException, InstantiationException {
        // Reads back what the int-typed setData wrote, with the same type-to-prefix mapping; the
        // arguments come in the order salt, then type, the reverse of the setter.
        if (context != null) {
            File file = context.getCacheDir();
            File dataFile;
            if (type == 0) {
                dataFile = new File(file, "hpy_record" + salt);
                if (!dataFile.exists())
                    return null;
                try (ObjectInputStream is = new ObjectInputStream(
                            new FileInputStream(dataFile))) {
                    List<T> listData = (List<T>) is.readObject();
                    return listData;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 1) {
                dataFile = new File(file, "hpy_main_list" + salt);
                if (!dataFile.exists())
                    return null;
                try (ObjectInputStream is = new ObjectInputStream(
                            new FileInputStream(dataFile))) {
                    List<T> listData = (List<T>) is.readObject();
                    return listData;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 2) {
                dataFile = new File(file, "hpy_record_hardware" + salt);
                if (!dataFile.exists())
                    return null;
                try (ObjectInputStream is = new ObjectInputStream(
                            new FileInputStream(dataFile))) {
                    List<T> listData = (List<T>) is.readObject();
                    return listData;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dataFile = new File(file, "hpy" + salt);
                if (!dataFile.exists())
                    return null;
                try (ObjectInputStream is = new ObjectInputStream(
                            new FileInputStream(dataFile))) {
                    List<T> listData = (List<T>) is.readObject();
                    return listData;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }


    /**
     * Deletes every regular file in the cache directory whose name starts with "hpy", including
     * token-named files from the other setters when the token has that prefix. context is used
     * without a null check, so it must not be null.
     */
    public static void deleteCoinFile(Context context) {
        File file = context.getCacheDir();
        File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("hpy");
            }
        });

        // listFiles returns null if the directory cannot be listed, hence the guard.
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.exists() && f.isFile())
                    f.delete();
            }
        }
    }
}
