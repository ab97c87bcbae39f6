package brisavo;

public class Gen2 {
	public byte Q;//Q参数
	public byte Va;//Q参数动态调整过程中的上限值
	public byte Se;//会话Session
	public byte T;//是否识别Tag2Tag，转发器
	public byte M;//Tag调制方式
	public byte BL;//Tag的盘存掩码和附加的选择命令
	public byte Ta;//轮询过程中是否附加Ta命令
	public boolean IsBelievable;//为真时，表示读取成功，数据可用；为假时，表示读取失败，数据不可用
}
