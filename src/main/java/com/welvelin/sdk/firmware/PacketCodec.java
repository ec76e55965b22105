/*
 * Builds and checks the frames used during a firmware update. A built frame holds 0x1B 0x10, two
 * outer length bytes, two zero bytes, the command at index 6, three zero bytes, the payload length
 * at 10–11, the payload from 12, and a final checksum byte. parsePacket checks that same layout
 * and, on success, stores the command in a static field that FirmwareUpdater reads through
 * getCommand right after each parse.
 */
package com.welvelin.sdk.firmware;

/**
 * Encodes/decodes the binary firmware-update packet protocol
 * ({@code 0x1B, 0x10, len_hi, len_lo} header + payload + checksum). Keeps a
 * last-seen command byte used while parsing a response packet.
 */
public class PacketCodec {
    private static byte command;
    public static byte getCommand(){
        return(command);
    }
    public static void  setCommand(byte cmd){
    }
    /**
     * Big-endian: 0x08008000 becomes 08 00 80 00 at StartPos..StartPos+3.
     */
    public static void writeInt32(byte[] Result, int StartPos, int ptr)
    {
            Result[StartPos+0]=(byte)(ptr>>24);
            Result[StartPos+1]=(byte)(ptr>>16);
            Result[StartPos+2]=(byte)(ptr>>8);
            Result[StartPos+3]=(byte)(ptr>>0);
    }

    /**
     * srcOffset is the count of leading srcData bytes to send, and a count larger than the array
     * yields an empty array. For example, a 0x02 command with no payload gives 13 bytes with an
     * outer length of 6.
     */
    public static byte[] buildPacket(byte cmd, byte[] srcData, int srcOffset){
        byte[] temp;

        if(srcOffset > srcData.length)
            return new byte[0];
        //将srcData中前srcOffset个字节拷贝出来
        temp = new byte[6 + srcOffset];
        temp[0] = cmd;
        temp[1] = 0x00;
        temp[4] = (byte)(srcOffset / 0x100);
        temp[5] = (byte)(srcOffset % 0x100);
        for(int i=0;i<srcOffset;i++){
            temp[i + 6] = srcData[i];
        }
        //构建一个新的数组
        byte[] result = new byte[7 + temp.length];

        //写入报文头
        result[0]=0x1B;			//byte,标记
        result[1]=0x10;		//byte,标记
        result[2]=(byte)(temp.length/0x100);		//长度高位
        result[3]=(byte)(temp.length%0x100);		//长度低位

        //写入内容
        for(int i=0;i<temp.length;i++){
            result[i + 6] = temp[i];
        }

        //计算校验和
        byte jySum=0;
        // Byte addition wraps, so the checksum is the sum of all preceding bytes modulo 256.
        for (int i = 0; i < result.length-1; i++) {
            jySum += result[i];
        }
        result[result.length-1] = jySum;

        return result;
    }

    /**
     *
     * @param revBinaryData   收到的数据
     * @return 去掉报文头、尾后的内容，校验失败返回null
     */
    public static byte[] parsePacket(byte[] revBinaryData)
    {
        byte[] results = null;

        // 13 bytes is the smallest frame, an empty payload as buildPacket produces it.
        if(revBinaryData.length <13 || revBinaryData.length > 320) //报文长度须在13到320字节之间
            return null;

        if(revBinaryData[0] != 0x1b || revBinaryData[1] != 0x10)
            return results;

        //校验和
        byte jySum=0;
        for (int i = 0; i < revBinaryData.length-1; i++) {
            jySum += revBinaryData[i];
        }
        if(jySum != revBinaryData[revBinaryData.length-1])
            return null;

        //报文长度
        int packetLength = (revBinaryData[10] & 0xFF)*256 + (revBinaryData[11] & 0xFF);
        if(packetLength > 300)
            return null;
        if(packetLength > revBinaryData.length - 1 - 12)   //内容不得超出报文（最后一个字节为校验和）
            return null;
        // command is set only after every check passes, so after a failed parse getCommand still
        // returns the previous value.
        command = revBinaryData[6];		//命令代码
        results = new byte[packetLength];
        for(int i = 0; i<packetLength; i++){
            results[i] = revBinaryData[12 + i];
        }

        return results;
    }
}
