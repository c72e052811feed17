/*
 * Tests the certificate details screen and provides importPair, which other tests use to put a
 * certificate pair into SCAP. importPair has SCAP generate a PKCS#10 request and takes the signing
 * public key from it. Through issue, it then imports a signing certificate for that key and an
 * encryption certificate and key made here, both signed by a throwaway RSA CA. The details test
 * imports a pair, points BiddingscapListActivity.intzs at it and opens the screen. It then checks
 * the CN, the certcode sent for the signature image, and that tapping the image starts
 * Xiangqingdatu_activity.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.shangquandongtai.Xiangqingdatu_activity;
import com.renvora.sdny.shangquandongtai.singledongtaixiangqing_imgdata;
import com.renvora.sdnysqclient.R;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.SCAP;

/** Certificate details: the certificate's signature image shows by name, and tapping it opens the big-picture viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class BiddingScapDetailsActivityTest {

    /**
     * Subject CN for the imported pair; the screen must show it unchanged.
     */
    private static final String CN = "051@示例商贸有限公司@N91370100@1";

    @Test
    public void signatureImageOpensInViewer() throws Exception {
        MarketBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        SCAP scap = SCAP.getInstance(app);
        // These counts are taken before the import. start becomes the index of the new signing
        // certificate, and the request counts let the wait below detect this screen's own
        // requests.
        int start = scap.getCertificates().size();
        int workflow = MarketBackend.count("get_workflow_info");
        int certlist = MarketBackend.count("get_ztb_certlist");
        // intzs is static shared state, so its value is saved here and put back in finally,
        // keeping other tests unaffected.
        int listRow = BiddingscapListActivity.intzs;
        try {
            importPair(scap, CN);

            // the list's row for the new pair: intzs is twice its position, the index of its signing certificate
            BiddingscapListActivity.intzs = start;
            BiddingScapDetailsActivity activity = Robolectric.buildActivity(BiddingScapDetailsActivity.class,
                    new Intent(app, BiddingScapDetailsActivity.class)).setup().get();
            LinearLayout images = activity.findViewById(R.id.fujianview_l);
            // The screen counts as loaded only when the image row exists and each of the two
            // request counts has grown by 2.
            MarketBackend.await(() -> images.getChildCount() == 1
                    && MarketBackend.count("get_workflow_info") == workflow + 2
                    && MarketBackend.count("get_ztb_certlist") == certlist + 2);
            assertEquals(CN, ((TextView) activity.findViewById(R.id.cfca_cn_tv)).getText().toString());
            // The image is requested by the signing certificate's serial number, which sits at
            // index start.
            assertEquals(scap.getCertificates().get(start).getSerialNumber(),
                    MarketBackend.lastSent("get_zhaobiao_certimage").getString("certcode"));

            View image = images.getChildAt(0);
            assertEquals("签章图片.png", ((TextView) image.findViewById(R.id.fujian_name)).getText().toString());
            // Tapping the row's download area starts the viewer. The test reads the started intent
            // from the shadow instead of launching it.
            image.findViewById(R.id.fujianxiazai_l).performClick();
            Intent viewer = shadowOf(activity).getNextStartedActivity();
            assertEquals(Xiangqingdatu_activity.class.getName(), viewer.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            List<singledongtaixiangqing_imgdata> shown = (List<singledongtaixiangqing_imgdata>) viewer.getSerializableExtra("imgdatas");
            // The viewer receives the server's relative image path.
            assertEquals("upload/ztb/qianzhang_7.png", shown.get(0).contentpics);
            Xiangqingdatu_activity big = Robolectric.buildActivity(Xiangqingdatu_activity.class, viewer).setup().get();
            // zongshu_text shows "/1": one image in total.
            assertEquals("/1", ((TextView) big.findViewById(R.id.zongshu_text)).getText().toString());
        } finally {
            BiddingscapListActivity.intzs = listRow;
        }
    }

    /** The CA issues a pair named cn for the app's request; the app imports it as its download step does. */
    static void importPair(SCAP scap, String cn) throws Exception {
        // SCAP creates the signing key pair itself, so the signing certificate has to be issued
        // for the public key inside its PKCS#10 request.
        String p10 = scap.generateCertReq(CFCAPublicConstant.CERT_TYPE.CERT_RSA2048, "123456",
                CFCAPublicConstant.CERT_SYS.DUAL_CERT);
        // The encryption pair is made here because its private key is imported together with its
        // certificate.
        KeyPair ca = rsa(), enc = rsa();
        SubjectPublicKeyInfo signKey = CertificationRequest.getInstance(Base64.getDecoder().decode(p10))
                .getCertificationRequestInfo().getSubjectPublicKeyInfo();
        // Serials 1 and 2 keep the two certificates' serial numbers apart even when both are
        // issued in the same millisecond.
        scap.importDoubleCertificate(issue(signKey, ca.getPrivate(), 1, cn), issue(
                SubjectPublicKeyInfo.getInstance(enc.getPublic().getEncoded()), ca.getPrivate(), 2, cn),
                Base64.getEncoder().encodeToString(enc.getPrivate().getEncoded()));
    }

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** A certificate (base64 DER) for the key, issued by the test CA for a year. */
    private static String issue(SubjectPublicKeyInfo key, PrivateKey caKey, int serial, String cn) throws Exception {
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator generator = new V3TBSCertificateGenerator();
        // Serial number = current millis × 10 + serial. For example, millis 5 with serial 2 gives
        // 52, so the last digit tells the two certificates apart.
        generator.setSerialNumber(new ASN1Integer(BigInteger.valueOf(System.currentTimeMillis() * 10 + serial)));
        generator.setIssuer(new X500Name("C=CN,O=Test CA,CN=Test OCA1"));
        generator.setSubject(new X500Name("C=CN,O=Test CA,CN=" + cn));
        generator.setStartDate(new Time(new Date()));
        // The certificate is valid from now for 365 days. The L keeps the product 31,536,000,000
        // in long arithmetic, where int would overflow.
        generator.setEndDate(new Time(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
        generator.setSubjectPublicKeyInfo(key);
        // The algorithm stated inside the TBS must match the one in the outer sequence built
        // below.
        generator.setSignature(algorithm);
        TBSCertificate tbs = generator.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(caKey);
        signature.update(tbs.getEncoded(ASN1Encoding.DER));
        // An X.509 certificate is the SEQUENCE of the TBS data, the algorithm and the signature
        // bit string, DER-encoded and then base64-encoded.
        return Base64.getEncoder().encodeToString(new DERSequence(new ASN1Encodable[]{
                tbs, algorithm, new DERBitString(signature.sign())}).getEncoded(ASN1Encoding.DER));
    }
}
