package com.renvora.barcode.activity;

import com.renvora.saomiao.ui.activity.CaptureActivity;

/**
 * The bar code scanner of the warehouse, SAP, invoice and tender screens: the QR scanner, whose
 * callers read the scanned text back under "data".
 */
public class SaoMiaoActivity extends CaptureActivity {

    @Override
    protected String resultKey() {
        return "data";
    }
}
