/*
 * XORs a byte range in place with key bytes from the 1024-entry CRC_TABLE, and pairs this with a
 * CRC32 check over the whole array. encryptAndChecksum takes the plaintext checksum as the
 * starting key index and returns it. Passing that value to verifyAndDecrypt as both xorValue and
 * CRC_Source restores the bytes and confirms the checksum, since XOR with the same key bytes
 * undoes itself.
 */
package app.codec2;

public class TableCipher
{
	 // 这里的加密密钥其实就是一个常量，既可以用于加密，也可以用于解密
    private static short[] CRC_TABLE = new short[1024]; // 密钥表占位值，需填入实际密钥

    /**
     * 解密并校验 CRC32
     */
    public static boolean verifyAndDecrypt(byte[] CRC_Check 		//待解密内容
    										 , int CRC_offset 		//CRC偏移
    										 , int encodeBolckSize 	//加密块大小
    										 , long CRC_Source 		//计算出该CRC32并与已知CRC验证
    										 , long xorValue 		//解密key
    										 )
    {
    	if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult res = com.tencent.qqmusic.sword.SwordProxy.proxy5Arg(CRC_Check, CRC_offset, encodeBolckSize, CRC_Source, xorValue, null, 200106822733334L);
            if (res.isSupported) return (boolean) res.result;
		}
       // Byte i uses entry (xorValue + i - CRC_offset) % 1024, so a negative xorValue gives a
       // negative index and throws. The array is changed in place even when the check below fails.
       int maxIndex = CRC_offset +encodeBolckSize;
       for( int i=CRC_offset;i< maxIndex  ;i++ )
       {
		   int temp =  ( CRC_Check[i]& 0xff );
		   // Only the low 8 bits of a table entry act as the key byte.
		   short keyData =CRC_TABLE[ (int) (xorValue % 1024) ]; 
		   keyData = (short) (keyData & 0xff);
		   int portion = temp ^ keyData;
		   CRC_Check[i] = (byte)(portion & 0xff);
    	   xorValue++;
       }
       // The checksum covers the whole array, not only the decrypted range, and is compared after
       // all 32 bits are inverted.
       java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
       crc32.update( CRC_Check, 0, CRC_Check.length );
       long verifyRet = crc32.getValue(); 
       verifyRet = ( verifyRet ^ 0xFFFFFFFFL );
       if(verifyRet == CRC_Source)
       {
    	   return true; 
       }   
       return false;
    }
    
    /**
     * 计算 CRC32 并以其为 key 加密
     */
    public static long encryptAndChecksum(byte[] CRC_Check
    										,int CRC_offset
    										, int encodeBolckSize )
    {
    	if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult res = com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(CRC_Check, CRC_offset, encodeBolckSize, null, 200111117700631L);
            if (res.isSupported) return (long) res.result;
		}
    	// The checksum is taken before encrypting, so it matches the plaintext that
    	// verifyAndDecrypt rebuilds. After inversion it lies in 0..2^32-1, so the key index stays
    	// non-negative.
    	java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
    	crc32.update( CRC_Check, 0, CRC_Check.length );
    	long verifyRet = crc32.getValue();   
    	verifyRet = ( verifyRet ^ 0xFFFFFFFFL );
    	long xorValue = verifyRet;
        int maxIndex = CRC_offset +encodeBolckSize;
        for( int i=CRC_offset;i< maxIndex  ;i++ )
        {
 		   int temp =  ( CRC_Check[i] & 0xff );
		   int key =  CRC_TABLE[(int) (xorValue % 1024)] & 0xff; // table
 		   key &= 0xFFFF;
		   int portion = temp ^ key;
 		   CRC_Check[i] = (byte)( portion & 0xff);
     	   xorValue++;
        }
        return verifyRet ;
    }     
     
 
}
