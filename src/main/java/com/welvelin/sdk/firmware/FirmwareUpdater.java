/*
 * Drives a printer firmware upgrade over a PrinterConnection. startUpdate loads the bytes into a
 * FirmwareImage at a fixed start address and starts a worker thread, which calls update and then
 * transferFirmware. The transfer runs a fixed sequence: probe with 0x02, confirm with a second
 * 0x02, announce the address range with 0x03, stream every block with 0x04, query again with 0x02,
 * and end with 0x07. Each reply counts only if PacketCodec.parsePacket succeeds and the command it
 * stored matches the one sent. Status goes to the Handler as message codes, and the connection is
 * closed once the transfer returns.
 */
package com.welvelin.sdk.firmware;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welvelin.sdk.PrinterConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FirmwareUpdater {
    private static final String TAG = "BYUpdatePrinter";

    private PrinterConnection printer;
    private Handler handler;
    private byte[] firmwareData;
    private int progress = 0;		//进度，范围 0-100
    private int startAddress = 0x8008000;
    private boolean updating = false;
    private FirmwareImage image = new FirmwareImage();

    public FirmwareUpdater(PrinterConnection bluetoothPrinter, byte[] data, Handler updatehandler){
        firmwareData = data;
        handler = updatehandler;
        printer = bluetoothPrinter;
    }

    private byte swapNibbles(byte b){
        int high = b >> 4;
        int low = b & 0x0f;
        int swapped = high & low | (high | low) << 4;
        return (byte)swapped;
    }

    /**
     * Returns 0 on success or a step-specific code: 6 for the handshake, 7 for the 0x03 command, 8
     * for a block, and 10 for the final query. Handler message 0x03 reports the first answer, 0x01
     * carries progress, and 0x44 marks completion.
     */
    private int transferFirmware(FirmwareImage image) {
        printer.portSendCmdBY(new byte[]{0x10,(byte)0xFF,(byte)0xE0,(byte)0xAA,(byte)0xAA});

        //等待1秒
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        byte[] revdata = null;

        //第一步：发送0x02，试探打印机是否应答，等待打印机应答
        for (int i = 0; i < 10; i++) //最多试10次
        {
            // A missing reply is retried for up to 10 attempts in all, and a reply that fails to
            // parse aborts at once. A parsed reply with another command only retries, and if all
            // 10 such replies arrive, the loop ends without returning and step 2 runs anyway.
            revdata = sendCommand((byte) 0x02);
            if(revdata == null) {
                if (i < 9) continue;
                updating = false;
                handler.sendEmptyMessage(0x02);
                return 6;
            }
            byte[] para = PacketCodec.parsePacket(revdata);
            if( para == null){
                updating = false;
                handler.sendEmptyMessage(0x02);
                return 6;
            }
            if (PacketCodec.getCommand() == 0x02) {
                if(PrinterConnection.debug)
                    Log.e(TAG, "the length of  0x02  the revdata is:" + String.valueOf(para.length) + "，the revdata is:" + toHexString((para)));
                handler.sendEmptyMessage(0x03);
                break;
            }
        }

        //第2步：发送0x02，打印机应答后，再发送一次0x02
        revdata = sendCommand((byte) 0x02);
        if(revdata == null) {
            updating = false;
            return 6;
        }
        byte[] para = PacketCodec.parsePacket(revdata);
        if( para == null){
            updating = false;
            return 6;
        }
        if (PacketCodec.getCommand() == 0x02) {
            if(PrinterConnection.debug)
                Log.e(TAG, "the length of  0x02  the revdata is:" + String.valueOf(para.length) + "，the revdata is:" + toHexString((para)));
        } else {
            handler.sendEmptyMessage(0x02);
            updating = false;
            return 6;
        }

        //第3步：打印机应答后，下一步是通信编程命令0x03，开始固件传输
        byte[] programData = new byte[9];
        // The 0x03 payload is 9 bytes: type, then start and end as big-endian 32-bit values.
        programData[0] = image.getType();
        image.getStart();
        image.getEnd();
        PacketCodec.writeInt32(programData,1,image.getStart());
        PacketCodec.writeInt32(programData,5,image.getEnd());

        revdata = sendFrame((byte)0x03, programData);
        if(revdata == null){
            if(PrinterConnection.debug)
                Log.e(TAG, "revdata = sendComm isSuccess = false;");
            updating = false;
            return 7;
        }
        para = PacketCodec.parsePacket(revdata);
        if( para == null){
            if(PrinterConnection.debug)
                Log.e(TAG, "para = BYDataAnalyze isSuccess = false;");
            updating = false;
            return 7;
        }
        if(PrinterConnection.debug)
            Log.e(TAG, "the length of  0x03  the revdata is:" + String.valueOf(para.length) + "，the revdata is:" + toHexString((para)));
        if (PacketCodec.getCommand() != 0x03)
        {
            handler.sendEmptyMessage(0x02);
            updating = false;
            return 7;
        }

        //第4步：程序区编程，循环发送固件数据
        //发送格式： Type Index(32bit) Len（16bit） Data[]
        byte[] programData2 = new byte[7];
        programData2[0] = image.getType();
        for (int i=0; i<image.getBlockCount(); i++){
            PacketCodec.writeInt32(programData2,1,i);
            byte[] block = image.getBlock(i);
            // The length goes out high byte first: a full block gives 1,0 and an 88-byte tail
            // gives 0,88.
            programData2[5] = (byte)(block.length / 256);
            programData2[6] = (byte)(block.length % 256);

            // The frame payload is the 7-byte header (type, 32-bit block index, 16-bit length)
            // followed by the block's bytes.
            byte[] programBlock = new byte[programData2.length + block.length];
            for(int j=0; j<programData2.length; j++){
                programBlock[j] = programData2[j];
            }
            for(int j=0; j<block.length; j++){
                programBlock[j+7] = block[j];
            }

            revdata = sendFrame((byte)0x04, programBlock);
            if(revdata == null){
                updating = false;
                return 8;		//错误码 8：第4步0x04循环发送失败
            }
            para = PacketCodec.parsePacket(revdata);
            if( para == null){
                updating = false;
                return 8;
            }
            if(PrinterConnection.debug)
                Log.e(TAG, "the length of  0x04  the revdata is:" + String.valueOf(para.length) + "，the revdata is:" + toHexString((para)));
            if (PacketCodec.getCommand() != 0x04)
            {
                handler.sendEmptyMessage(0x02);
                updating = false;
                return 8;
            }
            Message message = new Message();
            // Progress is computed before the current block counts, so 3 blocks report 0, 33 and
            // 66, and 100 is never sent inside the loop.
            progress = (i * 100 / image.getBlockCount());
            message.what = 0x01;
            message.obj = progress;
            handler.sendMessage(message);
        }

        //第5步：再次发送0x02查询打印机应答
        programData[0] = image.getType();
        PacketCodec.writeInt32(programData,1,image.getStart());
        PacketCodec.writeInt32(programData,5,image.getEnd());

        revdata = sendCommand((byte)0x02);
        if(revdata == null){
            updating = false;
            return 10;	//错误码 10：第5步0x02查询失败
        }
        para = PacketCodec.parsePacket(revdata);
        if( para == null){
            updating = false;
            return 10;
        }
        if(PrinterConnection.debug)
            Log.e(TAG, "the length of  0x02  the revdata is:" + String.valueOf(para.length) + "，the revdata is:" + toHexString((para)));
        if (PacketCodec.getCommand() != 0x02)
        {
            handler.sendEmptyMessage(0x02);
            updating = false;
            return 10;
        }

        //第6步：发送命令0x07
        revdata = sendCommand((byte)0x07);

        handler.sendEmptyMessage(0x44);
        progress = (int)(progress + 0.01);
        return 0;
    }
    /**
     * Returns whatever readDataBY yields, and callers treat null as no reply. Only the program
     * command 0x03 gets a 2-second pause before reading.
     */
    private byte[] sendFrame(byte commandID, byte[] data){
        byte[] sendBuff = PacketCodec.buildPacket(commandID, data, data.length);
        printer.portSendCmdBY(sendBuff);
        if(commandID == 0x03){
            //发送0x03后等待2秒再读取应答
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        byte[] revData = printer.readDataBY(10000);
        return revData;
    }

    /**
     * Runs on the worker thread. disconnectBY is called on both success and failure, and
     * transferFirmware's code is passed back unchanged.
     */
    final int update() {
        final int errorCode = transferFirmware(image);
        Log.e(TAG, "the err is"+String.valueOf(errorCode));
        if(errorCode != 0){
            printer.disconnectBY();
            updating = false;
            return errorCode;
        }
        printer.disconnectBY();
        return(0);
    }
    /**
     * Sends a frame with an empty payload after calling flushBY, for the bare 0x02 and 0x07
     * commands.
     */
    private byte[] sendCommand(byte command){
        byte[] data = new byte[0];
        printer.flushBY();
        byte[] revData = sendFrame(command, data);
        return(revData);
    }

    /**
     * Writes each byte as 0x plus two uppercase hex digits and a comma, so {0x1B, 0x05} gives
     * "0x1B,0x05,".
     */
    public static String toHexString(byte[] b) {
        String ret = "";
        String hex;
        for (int i = 0; i < b.length; ++i) {
            hex = Integer.toHexString(b[i] & 255).toUpperCase();
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            ret += "0x"+hex + ",";
        }
        return ret;
    }
    /**
     * Does nothing if no firmware bytes were given. The one-second sleep blocks the caller's
     * thread, and the method returns without waiting for the transfer, whose outcome arrives only
     * through the Handler.
     */
    public void startUpdate(){
        startAddress = 0x8008000;
        if( firmwareData == null)
            return;
        image.setName("APP ");
        image.setVersion("未知");
        image.setType((byte)0x00);
        if(image.load(startAddress, firmwareData) != 0){
            return;
        }
        //延迟一秒后再启动升级线程
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Thread worker;
        worker = new Thread(new UpdateWorker(this));
        worker.start();
    }
    /**
     * Reads the file into an array sized from File.length(), copying each chunk in at the running
     * offset. Any exception returns null, and because the finally block can return, a failing
     * close also gives null.
     */
    public byte[] readFile(String file) {
        byte[] data = new byte[(int)(new File(file)).length()];
        byte[] data2 = new byte[(int)(new File(file)).length()];
        int flag = 0;
        int index = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            while (index < data2.length && (flag = in.read(data)) != -1) {
                System.arraycopy(data, 0, data2, index, flag);
                index = index + flag;
            }
            return data2;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }
}
