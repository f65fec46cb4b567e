/*
 * Turns Android permission strings into one readable label for dialogs. getName maps each
 * permission to its group through PERMISSION_GROUP_MAP, keeping each group once in first-seen
 * order. It then looks up each group's string resource in PERMISSION_GROUP_NAME and joins the
 * names with the permission_split string. Both maps are static and filled once in the static
 * initializer, and a permission or group missing from either map simply drops out of the label.
 */
package com.fenrozo.common.helper.permission;

import android.Manifest;
import android.content.Context;

import com.fenrozo.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionGroup {
    /**
     * Maps a group key to a string resource id. Keys here must match the values stored in
     * PERMISSION_GROUP_MAP, or getName skips that group.
     */
    private static Map<String, Integer> PERMISSION_GROUP_NAME = new HashMap<String, Integer>();
    private static Map<String, String> PERMISSION_GROUP_MAP = new HashMap<String, String>();

    static {
        // store permission name
        PERMISSION_GROUP_NAME.put(Manifest.permission_group.STORAGE, R.string.permission_name_storage);
        PERMISSION_GROUP_NAME.put(Manifest.permission_group.CAMERA, R.string.permission_name_camera);
        PERMISSION_GROUP_NAME.put(Manifest.permission_group.LOCATION, R.string.permission_name_location);
        PERMISSION_GROUP_NAME.put(Manifest.permission_group.CALENDAR, R.string.permission_name_calendar);
        PERMISSION_GROUP_NAME.put(Manifest.permission_group.CONTACTS, R.string.permission_name_contacts);
        PERMISSION_GROUP_NAME.put(Manifest.permission_group.MICROPHONE, R.string.permission_name_microphone);
        // The three media keys are plain strings, not platform group constants, so they must be
        // spelled exactly as in the READ_MEDIA_* entries below.
        PERMISSION_GROUP_NAME.put("media_image", R.string.permission_name_image);
        PERMISSION_GROUP_NAME.put("media_video", R.string.permission_name_video);
        PERMISSION_GROUP_NAME.put("media_audio", R.string.permission_name_audio);
        // permission to its group
        PERMISSION_GROUP_MAP.put(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
        PERMISSION_GROUP_MAP.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
        PERMISSION_GROUP_MAP.put(Manifest.permission.CAMERA, Manifest.permission_group.CAMERA);
        PERMISSION_GROUP_MAP.put(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission_group.LOCATION);
        PERMISSION_GROUP_MAP.put(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission_group.LOCATION);
        PERMISSION_GROUP_MAP.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission_group.LOCATION);
        PERMISSION_GROUP_MAP.put(Manifest.permission.READ_CALENDAR, Manifest.permission_group.CALENDAR);
        PERMISSION_GROUP_MAP.put(Manifest.permission.WRITE_CALENDAR, Manifest.permission_group.CALENDAR);
        PERMISSION_GROUP_MAP.put(Manifest.permission.READ_CONTACTS,Manifest.permission_group.CONTACTS);
        PERMISSION_GROUP_MAP.put(Manifest.permission.WRITE_CONTACTS, Manifest.permission_group.CONTACTS);
        PERMISSION_GROUP_MAP.put(Manifest.permission.RECORD_AUDIO, Manifest.permission_group.MICROPHONE);
        PERMISSION_GROUP_MAP.put(Manifest.permission.READ_MEDIA_IMAGES, "media_image");
        PERMISSION_GROUP_MAP.put(Manifest.permission.READ_MEDIA_VIDEO, "media_video");
        PERMISSION_GROUP_MAP.put(Manifest.permission.READ_MEDIA_AUDIO, "media_audio");
    }

    /**
     * Example: READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and CAMERA give the groups STORAGE
     * and CAMERA, so the result is the storage name, the separator, then the camera name. Input
     * that is empty or wholly unmapped returns an empty string.
     */
    public static String getName(Context context, String... permissions) {
        List<String> permGroups = getGroup(permissions);
        StringBuilder permissionNames = new StringBuilder();
        for (String perm : permGroups) {
            Integer permRes = PERMISSION_GROUP_NAME.get(perm);
            if (permRes != null) {
                // The separator goes only between names, never before the first one.
                if (permissionNames.length() > 0) {
                    permissionNames.append(context.getString(R.string.permission_split));
                }
                permissionNames.append(context.getString(permRes));
            }
        }
        return permissionNames.toString();
    }

    /**
     * Returns an empty list for a null array. Unknown permissions are skipped and duplicates are
     * dropped by a linear contains check, which keeps first-seen order.
     */
    private static List<String> getGroup(String... permissions) {
        List<String> permissionGroups = new ArrayList<String>();
        if (permissions != null) {
            for (String permission : permissions) {
                String permissionGroup = PERMISSION_GROUP_MAP.get(permission);
                if (permissionGroup != null && !permissionGroups.contains(permissionGroup)) {
                    permissionGroups.add(permissionGroup);
                }
            }
        }
        return permissionGroups;
    }
}
