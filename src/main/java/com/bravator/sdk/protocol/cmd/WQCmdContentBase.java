/*
 * Base for command contents framed as a fixed sequence of byte-array parameters, each preceded by
 * a split byte, with one more split byte closing the frame. getCmd serialises m_ParameterList into
 * that layout, importCmd parses a frame range back into the same arrays, and checkFormat scans the
 * delimiters as a quick pre-check. The element lengths in m_ParameterList set the wire width of
 * every field, so the list must be filled before any of these methods run. Parse failures are
 * recorded in m_IsValid, which isValidCMD returns.
 */
package com.bravator.sdk.protocol.cmd;

import com.bravator.sdk.protocol.WQHandler;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

public abstract class WQCmdContentBase {

    protected static final int BYE_STATUS_MESSAGE_LENGTH = 64;

    protected static final int CMD_CODE_LENGTH = 1;

    protected static final byte CMD_CONTENT_SPLIT_CODE = 63;

    protected static final int CONTENT_LENGTH_LENGTH = 2;

    protected static final int CRC_CODE_LENGTH = 4;

    protected static final int DETAIL_STATUS_CODE_LENGTH = 2;

    protected static final int ERROR_STATUS_MESSAGE_LENGTH = 256;

    protected static final int FILE_SEQ_NUM_LENGTH = 1;

    protected static final byte GEN_CMD_SPLIT_CODE = 33;

    protected static final int HASH_CODE_LENGTH = 32;

    protected static final int PUBLISHER_ID_LENGTH = 32;

    protected static final int SESSION_ID_LENGTH = 32;

    protected static final int STATUS_CODE_LENGTH = 1;

    protected static final int TOTAL_PART_NUM_LENGTH = 2;

    protected static final int VARIABLE_CONTENT_LENGTH = 16;
    protected static final int VERSION_NUMBER_LENGTH = 2;

    WQCmdContentBase() {
    }

    public boolean checkFormat(byte frame[]) {
        // Expects the parameter-count-plus-one split bytes that a frame built by getCmd contains,
        // and scans the whole array from index 0 to its last byte.
        return checkFormat(frame, m_ParameterList.size() + 1, 0, frame.length - 1);
    }

    public boolean checkFormat(byte frame[], int startPosition, int endPosition) {
        return checkFormat(frame, m_ParameterList.size() + 1, startPosition, endPosition);
    }

    /**
     * endPosition is the inclusive index of the last byte. The range is accepted when its
     * first and last bytes are the split code and it holds at least splitCodeNum split bytes.
     * Split bytes that occur inside parameter data are counted too.
     */
    protected boolean checkFormat(byte frame[], int splitCodeNum, int startPosition, int endPosition) {
        boolean result = false;
        if (frame != null) {
            // A range of one byte is rejected even if that byte is the split code, because the
            // opening and closing delimiters must be distinct bytes.
            int canUseLength = (endPosition - startPosition) + 1;
            if (canUseLength >= 2 && frame[startPosition] == m_SplitCode && frame[endPosition] == m_SplitCode) {
                int splitCodeCount = 0;
                for (int i = startPosition; i < startPosition + canUseLength; i++) {
                    if (frame[i] == m_SplitCode) {
                        splitCodeCount++;
                    }
                    // The scan stops once the required count is reached, so any further split
                    // bytes in the range do not change the result.
                    if (splitCodeCount == splitCodeNum) {
                        break;
                    }
                }

                if (splitCodeNum <= splitCodeCount) {
                    result = true;
                }
            }
        }
        return result;
    }

    public WQCmdContentBase doAction(WQHandler handler) {
        return null;
    }

    public int getCMDCode() {
        return WQGlobal.converFromByte2UnsignInt(m_GenCMDCode);
    }

    public byte[] getCmd() {
        byte frame[] = new byte[getParamListCMDLength()];
        int arraylistLength = m_ParameterList.size();
        int offset = 0;
        int paramIndex = 0;
        for (; paramIndex < arraylistLength; paramIndex++) {
            frame[offset++] = m_SplitCode;
            byte param[] = (byte[]) m_ParameterList.get(paramIndex);
            int length = param.length;
            WQGlobal.copyFromBytes2Bytes(frame, offset, param, 0, length);
            offset += length;
        }

        frame[offset] = m_SplitCode;
        return frame;
    }

    protected int getParamListCMDLength() {
        int result = 0;
        for (int i = 0; i < m_ParameterList.size(); i++) {
            byte param[] = (byte[]) m_ParameterList.get(i);
            result += param.length;
        }

        // There is one split byte before each parameter plus the closing one. Parameters of 2 and
        // 3 bytes give 5 + 2 + 1 = 8 bytes, laid out as S p p S p p p S.
        return result + m_ParameterList.size() + 1;
    }

    public int getTest() {
        return 0;
    }

    public int importCmd(byte frame[]) {
        return importCmd(frame, 0, frame.length - 1);
    }

    public int importCmd(byte frame[], int startPosition, int endPosition) {
        int cmdPosition = 0;
        // Rejects a null frame, an empty or reversed range, and a range outside the array.
        // endPosition 0 is rejected too, so a range must end at index 1 or later.
        if (frame == null || endPosition - startPosition + 1 <= 0 || endPosition >= frame.length || startPosition < 0 || endPosition <= 0) {
            m_IsValid = false;
            return cmdPosition;
        }

        int cmdArrayListLength = m_ParameterList.size();
        int paramIndex = 0;
        for (; paramIndex < cmdArrayListLength; paramIndex++) {
            // startPosition always points at the split byte in front of the next parameter, so
            // every parameter must be introduced by one.
            if (frame[startPosition] != m_SplitCode) {
                m_IsValid = false;
                return cmdPosition;
            }
            byte dstByteArray[] = (byte[]) m_ParameterList.get(paramIndex);
            int length = dstByteArray.length;
            // The parameter and the split byte after it must lie within the range, else the copy counts as 0.
            int copied = startPosition + length < endPosition ? WQGlobal.copyFromBytes2Bytes(dstByteArray, 0, frame, startPosition + 1, length) : 0;
            if (copied == 0) {
                // Only the parameter being filled is zeroed. Parameters filled earlier keep the
                // bytes copied from this frame.
                WQGlobal.setBytesZero(dstByteArray);
                m_IsValid = false;
                return cmdPosition;
            }
            startPosition = (startPosition + length) + 1;
        }

        // For parameters of 2 and 1 bytes and the frame S a b S c S at indexes 0 to 5,
        // startPosition goes 0, 3, 5 and the method returns 6, the index just past the closing
        // split byte. A result of 0 always means failure.
        cmdPosition = startPosition + 1;
        if (paramIndex != cmdArrayListLength || frame[startPosition] != m_SplitCode) {
            m_IsValid = false;
            cmdPosition = 0;
        }
        return cmdPosition;
    }

    protected abstract void initiParameterList();

    protected boolean isValidCMD() {
        return m_IsValid;
    }

    public void setTransferDate(WQTransferData wqtd) {
        m_TransferDate = wqtd;
    }

    public BigInteger testHash(String str) {
        return wqHashString(str);
    }

    protected BigInteger wqHashString(String str) {
        // String.getBytes uses the platform default charset and yields signed bytes, so non-ASCII
        // characters can add negative terms.
        byte b[] = str.getBytes();
        BigInteger result = BigInteger.ZERO;
        for (int i = 0; i < b.length; i++) {
            // This is a base-5 polynomial accumulated in an unbounded BigInteger, so it never
            // overflows. For example, "ab" gives 97 * 5 + 98 = 583.
            result = result.multiply(BigInteger.valueOf(5L)).add(BigInteger.valueOf(b[i]));
        }
        return result;
    }

    protected byte m_GenCMDCode;
    /**
     * Must hold only byte[] elements, because getCmd, getParamListCMDLength and importCmd cast
     * each one. Each array's length is that parameter's fixed width, and importCmd writes into
     * these same arrays.
     */
    protected List m_ParameterList = new LinkedList();
    /**
     * Delimiter used by all the framing methods. It is not assigned in this class, so it is 0
     * until it is set.
     */
    protected byte m_SplitCode;
    protected WQTransferData m_TransferDate;
    /**
     * In this class this flag is only ever set to false, so one failed import leaves it false for
     * the instance.
     */
    protected boolean m_IsValid = true;
}
