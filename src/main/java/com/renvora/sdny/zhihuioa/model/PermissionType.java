/*
 * Enumerates four permission kinds, each with an int code, a display name and a rationale text.
 */
package com.renvora.sdny.zhihuioa.model;

public enum PermissionType {
    CAMERA(2, "相机", "程序拍照需要相机权限，否则无法完成拍照上传功能"),
    STORAGE(4, "文件存储", "程序需要文件读写权限，否则无法选择相册/文件"),
    MICROPHONE(1, "麦克风", "程序录音功能需要麦克风权限，否则无法完成语音相关操作"),
    LOCATION(3, "定位", "程序定位功能需要定位权限，否则无法获取GPS位置");

    public final String name;
    public final int code;
    public final String rationale;

    PermissionType(int i, String string, String des) {
        code = i;
        name = string;
        rationale = des;
    }

    /**
     * Scans values() in order and returns the first constant whose code matches, or null for an
     * unknown code such as 0.
     */
    public static PermissionType getByCode(int code) {
        for (PermissionType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
