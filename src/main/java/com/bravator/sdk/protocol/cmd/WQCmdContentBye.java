/*
 * Sets up a bye command: the constructor fixes its command code and split code, then registers
 * three zeroed parameter buffers in frame order: status, detail status and message.
 */
package com.bravator.sdk.protocol.cmd;

public class WQCmdContentBye extends WQCmdContentBase {

    public static final byte BYE_CMD_CODE = (byte) 0x84;

    public WQCmdContentBye() {
        m_GenCMDCode = BYE_CMD_CODE;
        m_SplitCode = CMD_CONTENT_SPLIT_CODE;
        initiParameterList();
    }

    protected void initiParameterList() {
        m_ParameterList.add(new byte[STATUS_CODE_LENGTH]);
        m_ParameterList.add(new byte[DETAIL_STATUS_CODE_LENGTH]);
        m_ParameterList.add(new byte[BYE_STATUS_MESSAGE_LENGTH]);
    }
}
