package brisavo;

import java.util.Date;

public class TagInfo {
	public byte Antana;//天线编号
	public int RSSI;//标签最好信号
	public int Count;//标签读取次数
	public byte[] PC = new byte[2];//两字节的PC值
	public byte[] EPC;//n字节的EPC值
	public String EPCstring = "";//字符串型EPC值，如"010203040506"
	public String PCstring;//字符串型PC值，如"3000"
	public byte[] Data;//标签数据,n字节
	public Date Time;
}
