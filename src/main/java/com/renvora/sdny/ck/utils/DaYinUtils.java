/*
 * Finds a Bluetooth label printer and prints a four-field material label on it. getDevice prints
 * at once when a printer port is already open. Otherwise it picks among the bonded devices: the
 * single bonded one, or those whose names start with "HM" or "E3PLUS". Failing both, it runs a
 * discovery scan through Bluetooth and gathers unique devices until the callback receives null.
 * Every path that settles on a device goes through lianjieDy, which opens the port by address and
 * hands over to dyPrint, and a dialog lets the user pick first when several candidates remain.
 * displayWithComma is an independent string helper.
 */
package com.renvora.sdny.ck.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.widget.Toast;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import cpcl.PrinterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙打印机连接与物料标签打印工具类
 */
public class DaYinUtils {

    /**
     * The result is always null, and the outcome is reported only through toasts. With exactly one
     * bonded device it connects to that device whatever its name. Exceptions thrown while choosing
     * a device end in the "打印失败" toast. The scan callback and the dialog clicks run later, outside
     * this try.
     */
    public static String getDevice(Context applicationContext, String printInfo) {
        try {
            if (PrinterHelper.IsOpened()) {
                dyPrint(applicationContext, printInfo);
            } else {
                // Filled only by the discovery callback below, which may fire many times; it is
                // declared here so the lambda can capture it and keep adding to it.
                final List<BluetoothDevice> scannedDevices = new ArrayList<>();
                // 获取蓝牙适配器
                BluetoothManager bluetoothManager = (BluetoothManager) applicationContext
                        .getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter bluetoothAdapter;
                // Falls back to the default adapter when the system service lookup returns null.
                if (bluetoothManager != null) {
                    bluetoothAdapter = bluetoothManager.getAdapter();
                } else {
                    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }
                // 获取已配对的蓝牙设备
                Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                // Any running discovery is stopped before a connection is attempted, since an
                // active discovery slows Bluetooth connections.
                bluetoothAdapter.cancelDiscovery();
                // The scan branch is taken when nothing is bonded, or when two or more devices are
                // bonded and none has a name starting with "HM" or "E3PLUS".
                if (bondedDevices.size() == 1 || hasNamedPrinter(bondedDevices)) {
                    if (bondedDevices.size() == 1) {// 只有一个已配对的蓝牙设备
                        // A Set has no index access, so the loop is how its one element is
                        // reached.
                        for (BluetoothDevice device1 : bondedDevices) {
                            lianjieDy(applicationContext, device1, printInfo);
                        }
                    } else {
                        List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
                        for (BluetoothDevice device : bondedDevices) {
                            if (device.getName().startsWith("HM") || device.getName().startsWith("E3PLUS")) {
                                bluetoothDevices.add(device);
                            }
                        }
                        // names is filled in the same order as bluetoothDevices, so the dialog's
                        // which index maps straight back to the chosen device.
                        int size = bluetoothDevices.size();
                        String[] names = new String[size];
                        for (int i = 0; i < size; i++) {
                            names[i] = bluetoothDevices.get(i).getName();
                        }
                        // Zero matches give a toast, one match connects without asking, and two or
                        // more open the picker.
                        if (size == 0) {
                            Toast.makeText(applicationContext, "附近暂无蓝牙打印机", Toast.LENGTH_LONG).show();
                        } else if (size == 1) {
                            lianjieDy(applicationContext, bluetoothDevices.get(0), printInfo);
                        } else {
                            final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(applicationContext);
                            builder.setTitle("请选择您的要打印的蓝牙设备");
                            builder.addItems(names, (dialog, which) -> {
                                dialog.dismiss();
                                lianjieDy(applicationContext, bluetoothDevices.get(which), printInfo);
                            });
                            builder.show();
                        }
                    }
                } else {// 没有蓝牙配对设备，扫描附近的蓝牙设备  开启扫描
                    final Bluetooth bluetooth = Bluetooth.getBluetooth(applicationContext);
                    // 扫描
                    bluetooth.doDiscovery();
                    bluetooth.getData(bluetoothDevice -> {
                        // 回调设备为空表示扫描结束
                        if (bluetoothDevice == null) {
                            bluetooth.disReceiver();
                            // The same three-way choice as the bonded branch, applied to the
                            // de-duplicated scan results once the scan has finished.
                            if (scannedDevices.size() <= 0)
                                Toast.makeText(applicationContext, "附近暂无蓝牙打印机", Toast.LENGTH_LONG).show();
                            else if (scannedDevices.size() == 1)
                                lianjieDy(applicationContext, scannedDevices.get(0), printInfo);
                            else {
                                int size = scannedDevices.size();
                                String[] names = new String[size];
                                for (int i = 0; i < size; i++) {
                                    names[i] = scannedDevices.get(i).getName();
                                }
                                final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(applicationContext);
                                builder.setTitle("请选择您的要打印的蓝牙设备");
                                builder.addItems(names, (dialog, which) -> {
                                    dialog.dismiss();
                                    lianjieDy(applicationContext, scannedDevices.get(which), printInfo);
                                });
                                builder.show();
                            }
                            return;
                        }
                        // Devices are matched by address, not by name. Two printers both named
                        // "HM-A" with different addresses therefore both stay in the list and both
                        // appear in the dialog.
                        boolean b = false;
                        for (BluetoothDevice bluetoothDevice1 : scannedDevices) {
                            if (bluetoothDevice.getAddress().equals(bluetoothDevice1.getAddress())) {// 列表中已有该设备，则跳过
                                b = true;
                                break;
                            }
                        }
                        if (!b) {
                            scannedDevices.add(bluetoothDevice);
                        }

                    });

                }
            }
        } catch (Exception e) {
            Tools.ShowToast("打印失败");
        }
        return null;
    }

    /**
     * 连接打印机
     *
     * @param bluetoothDevice
     */
    public static void lianjieDy(Context applicationContext, BluetoothDevice bluetoothDevice, String printInfo) {
        try {
            // portOpenBT must return 0 for printing to start; any other result leaves the method
            // without a message.
            if (PrinterHelper.portOpenBT(applicationContext, bluetoothDevice.getAddress()) == 0) {
                dyPrint(applicationContext, printInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(applicationContext, "打印失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops at the first name starting with "HM" or "E3PLUS"; an empty set gives false.
     */
    private static boolean hasNamedPrinter(Set<BluetoothDevice> devices) {
        for (BluetoothDevice device : devices) {
            if (device.getName().startsWith("HM") || device.getName().startsWith("E3PLUS")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打印
     *
     * @param printInfo
     */
    public static void dyPrint(Context applicationContext, String printInfo) {
        // printInfo must split into exactly four comma fields: code, name, description, supplier.
        // A value that contains a comma fails the check with the "获取数据失败" toast. So does a
        // trailing empty field, because split drops trailing empty strings and "A,B,C," yields
        // three parts.
        String[] info = printInfo.split(",");
        if (info.length != 4) {
            Toast.makeText(applicationContext, "获取数据失败", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Page setup and the GB2312 text encoding are sent before any drawing, so the Chinese
            // captions and values below go out in that encoding.
            PrinterHelper.printAreaSize("0","200","200","400","1");
            PrinterHelper.Contrast("1");
            PrinterHelper.Encoding("gb2312");
            PrinterHelper.Align(PrinterHelper.LEFT);

            // The box and the horizontal lines at y 70, 140 and 220 form four rows. The vertical
            // line at x 150 splits the captions at x 20 from the values at x 170.
            PrinterHelper.Box("10", "5", "570", "370", "1");
            PrinterHelper.Line("10", "70", "570", "70", "1");
            PrinterHelper.Line("10", "70", "570", "70", "1");
            PrinterHelper.Line("10", "140", "570", "140", "1");
            PrinterHelper.Line("10", "220", "570", "220", "1");
            PrinterHelper.Line("150", "5", "150", "370", "1");
            PrinterHelper.Text(PrinterHelper.TEXT, "8", "0", "20", "20", "物料编码");
            PrinterHelper.Text(PrinterHelper.TEXT, "8", "0", "170", "20", info[0]);
            PrinterHelper.Text(PrinterHelper.TEXT, "8", "0", "20", "80", "物料名称");
            PrinterHelper.Text(PrinterHelper.TEXT, "8", "0", "170", "80", info[1]);
            PrinterHelper.Text(PrinterHelper.TEXT, "8", "0", "20", "160", "供 应 商");
            // The fourth field (supplier) goes in the third row and the third field (description)
            // in the last row, which is the tallest.
            PrinterHelper.Text(PrinterHelper.TEXT, "8", "0", "170", "160", info[3]);
            PrinterHelper.Text(PrinterHelper.TEXT, "8", "0", "20", "240", "物料描述");
            PrinterHelper.Text(PrinterHelper.TEXT, "8", "0", "170", "240", info[2]);
            // Form ends the label layout before Print sends it, and the port is closed after every
            // label.
            PrinterHelper.Form();
            PrinterHelper.Print();
            PrinterHelper.portClose();
            Toast.makeText(applicationContext, "打印完成", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Drawing or printing failures are logged with the exception message and reported by
            // toast.
            LogUtil.e("打印机异常", e.getMessage());
            Toast.makeText(applicationContext, "打印失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Splits str into ceil(length / cutLength) chunks and puts regex between them, inserted
     * literally rather than as a pattern. For "1234567", "," and 3: 7 % 3 is 1, so length is 3.
     * The first loop appends "123," and "456,", and the second appends "7", giving "123,456,7". An
     * empty str gives length 0, and substring(-cutLength) then throws. A cutLength of 0 throws
     * ArithmeticException.
     */
    public static String displayWithComma(String str, final String regex, final int cutLength) {
        StringBuilder strTemp = new StringBuilder();
        int length = str.length() % cutLength == 0 ? str.length() / cutLength : str.length() / cutLength + 1;
        for (int i = 0; i < length - 1; i++) {
            strTemp.append(str, i * cutLength, i * cutLength + cutLength).append(regex);   //每 cutLength 位加一个分隔符
        }
        // Runs exactly once, for the last chunk, which takes whatever characters remain.
        for (int i = length - 1; i < length; i++) {
            strTemp.append(str.substring(i * cutLength));
        }
        return new StringBuilder(new StringBuffer(strTemp.toString())).toString();
    }
}
