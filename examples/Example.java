/*
 * Runs three independent demos on data built in memory. It parses a small XML document and asks a
 * DomObjectProcessor for the name each child element maps to. It fills a bye frame byte by byte
 * and passes it through WQCmdContentBye's format check, import and export. It encodes an ad
 * response with writeInt and writeString for ResponseAdMsg to decode.
 */
import com.bravator.sdk.pojoxml.core.PojoXmlInitInfo;
import com.bravator.sdk.pojoxml.core.processor.xmltopojo.dom.DomObjectProcessor;
import com.bravator.sdk.protocol.cmd.WQCmdContentBye;
import com.jallatix.android.ads.msg.ResponseAdMsg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/** Runs each part of the library on small input that it builds itself. */
public class Example {

    public static void main(String[] args) throws Exception {
        // pojoxml: element names resolved through a field alias
        String xml = "<person><full-name>Ann</full-name><age>7</age></person>";
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        // Keys are fully qualified field names and values are element names; the tests expect an
        // aliased full-name to resolve to Name, and an unaliased element to keep its own name with
        // a capital, as in Full-name.
        Map<String, String> aliases = new HashMap<>();
        aliases.put("com.example.Person.name", "full-name");
        PojoXmlInitInfo initInfo = new PojoXmlInitInfo();
        initInfo.setRootNode(document.getDocumentElement());
        initInfo.setFieldAliasMap(aliases);
        DomObjectProcessor processor = new DomObjectProcessor(initInfo);
        // The XML has no whitespace between tags, so every child here is an element; indented
        // input would add text nodes to this loop.
        NodeList children = processor.getRootNode().getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            System.out.println("pojoxml: <" + children.item(i).getNodeName() + "> -> "
                    + processor.getElementName(children.item(i)));
        }

        // protocol: a bye frame, split code 63 before each parameter and at the end
        byte[] frame = new byte[71];
        // Split bytes at 0, 2, 5 and 70 bracket a status at 1, a detail status at 3 and 4, and a
        // 64-byte message from 6 that holds the bye text with zeros after it: 1 + 1 + 1 + 2 + 1 +
        // 64 + 1 = 71.
        frame[0] = frame[2] = frame[5] = frame[70] = 63;
        frame[1] = 1;
        frame[4] = 2;
        System.arraycopy("bye".getBytes("US-ASCII"), 0, frame, 6, 3);
        WQCmdContentBye bye = new WQCmdContentBye();
        // Concatenation runs left to right, so checkFormat sees the raw frame, and the CMD code,
        // export and comparison all follow importCmd.
        System.out.println("protocol: checkFormat " + bye.checkFormat(frame)
                + ", importCmd " + bye.importCmd(frame)
                + ", CMD code " + bye.getCMDCode()
                + ", exported " + bye.getCmd().length + " bytes"
                + ", same frame " + Arrays.equals(frame, bye.getCmd())
                + ", testHash(\"AB\") " + bye.testHash("AB"));

        // ads: a response as an ad server sends it, ints little-endian, strings length-prefixed
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Fields must go out in the order fillByStream reads them; write(int) keeps only the low 8
        // bits, which is how the one-byte fields are written.
        out.write(1); // protocol version
        out.write(1); // status
        writeInt(out, 1234); // ad id
        out.write(2); // ad type
        writeString(out, "<p>Buy now</p>"); // default HTML
        out.write(3); // action type
        writeString(out, "<a href='http://example.com'>go</a>"); // click HTML
        writeString(out, "c0ffee"); // check code
        writeInt(out, 320); // landing width
        writeInt(out, 50); // landing height
        writeInt(out, 30); // interval time
        writeString(out, ""); // extension block
        writeInt(out, 1); // track type
        writeInt(out, 2); // track time type
        writeInt(out, 16); // logo width
        writeInt(out, 16); // logo height
        writeString(out, "http://example.com/logo.png"); // logo URL
        ResponseAdMsg msg = new ResponseAdMsg();
        msg.fillByStream(new ByteArrayInputStream(out.toByteArray()));
        System.out.println("ads: version " + msg.getProtocolVersion() + ", status " + msg.getStatusID()
                + ", ad " + msg.getAdID() + ", type " + msg.getAdType()
                + ", action " + msg.getActionType().getValue());
        System.out.println("ads: default " + msg.getDefaultHTML() + ", click " + msg.getClickHTML()
                + ", check " + msg.getCheckCode());
        System.out.println("ads: landing " + msg.getLandingWidth() + "x" + msg.getLandingHeight()
                + ", interval " + msg.getIntervalTime() + ", track " + msg.getTrackType()
                + "/" + msg.getTrackTimeType() + ", logo " + msg.getLogoWight() + "x"
                + msg.getLogoHeight() + " " + msg.getLogoURL());
    }

    /**
     * Writes the low byte first: 1234 is 4 * 256 + 210, so it becomes 210, 4, 0, 0.
     */
    private static void writeInt(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write(value >>> (8 * i));
        }
    }

    private static void writeString(ByteArrayOutputStream out, String value) throws Exception {
        byte[] bytes = value.getBytes("US-ASCII");
        writeInt(out, bytes.length);
        out.write(bytes);
    }
}
