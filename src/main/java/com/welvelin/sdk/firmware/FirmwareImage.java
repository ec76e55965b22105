/*
 * Holds one firmware binary in memory for transfer. load takes the raw bytes and a start address,
 * records the address range and an additive checksum, and splits the data into 256-byte blocks
 * that the updater reads one at a time through getBlock. The other fields (type, product, name,
 * version) are plain metadata set by callers, and type is copied into each outgoing frame. The
 * setters for start, end, size, checksum and block count overwrite what load computed without
 * re-splitting, so blocks reflect only the last load call.
 */
package com.welvelin.sdk.firmware;

public class FirmwareImage {
    private int start;
    private int end;
    private int size;
    private int checksum;
    private byte type;
    private String product;
    private String name;
    private String version;
    private int blockCount;
    private byte[][] blocks;
    public FirmwareImage(){
        start = 0;
        end = 0;
        size = 0;
        checksum = 0;
        type = 0;
        product = "";
        name = "";
        version = "";
        blockCount = 0;
        blocks = null;
    }
    public int getStart(){
        return(start);
    }
    public int getEnd(){
        return(end);
    }
    public int getSize(){
        return(size);
    }
    public int getChecksum(){
        return(checksum);
    }
    public byte getType(){
        return(type);
    }
    public String getProduct(){
        return(product);
    }
    public String getName(){
        return(name);
    }
    public String getVersion(){
        return(version);
    }
    public int getBlockCount(){
        return(blockCount);
    }
    public int load(int address, byte[] bytes ){
        //1) 保存起始地址
        start = address;

        //2) 计算大小，终止地址
        size = bytes.length;
        // end is exclusive: a start of 0x8008000 with 600 bytes gives an end of 0x8008258.
        end = start + size;

        //3) 计算块数
        if(size % 256 != 0) {
            blockCount = size / 256 + 1;
        }
        else
        {
            blockCount = size / 256 ;
        }
        //4) 计算校验和
        checksum = 0;
        int ptr = 0;
        int bytestemp = 0;
        while(ptr < size){
            // Java bytes are signed, so negative values are shifted into 0..255 first; the
            // checksum is the int sum of the unsigned bytes and is not truncated.
            bytestemp = bytes[ptr];
            if(bytestemp<0){
                bytestemp += 256;
            }
            checksum = checksum + bytestemp;
            ptr ++;
        }

        //5) 固件数据分块
        blocks = new byte[blockCount][];
        ptr = 0;
        int i=0;
        for(; ptr< blockCount-1; ptr++) {
            blocks[ptr] = new byte[256];
            for(i=0; i<256; i++){
                blocks[ptr][i] = bytes[i+ptr*256];
            }
        }
        // The last block is full only when size divides evenly by 256; otherwise it holds the
        // remainder, 600 % 256 = 88 bytes in the example above.
        if (size % 256 == 0){
            blocks[blockCount-1] = new byte[256];
            for(i=0; i<256; i++)
            {
                blocks[blockCount-1][i] = bytes[i+(blockCount-1)*256];
            }
        }
        else
        {
            blocks[blockCount-1] = new byte[size % 256];
            for(i=0; i<size % 256; i++)
            {
                blocks[blockCount-1][i] = bytes[i+(blockCount-1)*256];
            }
        }

        // Always returns 0; startUpdate treats any other value as failure.
        return(0);
    }
    public void setEnd(int value){
        end = value;
    }
    public void setSize(int value){
        size = value;
    }
    public void setChecksum(int value){
        checksum = value;
    }
    public void setBlockCount(int value){
        blockCount = value;
    }
    public byte[] getBlock(int index){
        return(blocks[index]);
    }
    public void  setType(byte value){
        type = value;
    }
    public void  setName(String value) {
        name = value;
    }

    public void  setVersion(String value){
        version = value;
    }
    public void  setStart(int value){
        start = value;
    }

    public void  setProduct(String value){
        product = value;
    }
}
