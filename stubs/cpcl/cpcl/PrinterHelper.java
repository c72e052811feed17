/*
 * Plain stand-in for the CPCL Bluetooth label printer SDK, written from this app's callers
 * (DaYinUtils). There is no printer here: portOpenBT opens a pretend port to any valid Bluetooth
 * address, each drawing call is kept as the CPCL command line it stands for, and Print() keeps the
 * page (getPrintedJobs). Calls with no open port send nothing and return -1.
 */
package cpcl;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PrinterHelper {
    public static final String LEFT = "LEFT";
    public static final String TEXT = "TEXT";

    private static String portAddress;
    private static final List<String> page = new ArrayList<>();
    private static final List<List<String>> printed = new ArrayList<>();

    public static synchronized boolean IsOpened() {
        return portAddress != null;
    }

    /** 0 when the port is open, -1 for an invalid address. */
    public static synchronized int portOpenBT(Context context, String address) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return -1;
        }
        portAddress = address;
        page.clear();
        return 0;
    }

    public static synchronized boolean portClose() {
        portAddress = null;
        page.clear();
        return true;
    }

    private static synchronized int send(String command) {
        if (portAddress == null) {
            return -1;
        }
        page.add(command);
        return 0;
    }

    public static int printAreaSize(String offset, String horizontalRes, String verticalRes, String height, String quantity) {
        return send("! " + offset + " " + horizontalRes + " " + verticalRes + " " + height + " " + quantity);
    }

    public static int Contrast(String level) {
        return send("CONTRAST " + level);
    }

    public static int Encoding(String encoding) {
        return send("ENCODING " + encoding.toUpperCase());
    }

    public static int Align(String align) {
        return send(align);
    }

    public static int Box(String x0, String y0, String x1, String y1, String width) {
        return send("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    public static int Line(String x0, String y0, String x1, String y1, String width) {
        return send("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    public static int Text(String command, String font, String size, String x, String y, String data) {
        return send(command + " " + font + " " + size + " " + x + " " + y + " " + data);
    }

    public static int Form() {
        return send("FORM");
    }

    public static synchronized int Print() {
        if (send("PRINT") != 0) {
            return -1;
        }
        printed.add(new ArrayList<>(page));
        page.clear();
        return 0;
    }

    /** The pages printed so far, each as its CPCL command lines, oldest first. */
    public static synchronized List<List<String>> getPrintedJobs() {
        return new ArrayList<>(printed);
    }
}
