/*
 * Drives a networked UHF RFID reader over one TCP socket using a small binary protocol. Each
 * public command builds a request frame and writes it through DataSend. The frame is 0xAA 0x55, a
 * length byte, a command byte, the parameters, an XOR checksum over the length byte through the
 * last parameter, then 0x0D. The command then polls FrameReceive until a reply with the same
 * command byte appears in Frame_buffer. FrameReceive turns raw socket bytes from Receive_buffer
 * into checked replies that start with 0xBB 0xDD and carry a status byte at index 4, which
 * commands copy into StatusCode after first setting it to -1. Every command returns an empty or
 * false result until NetConnect succeeds. Inventory started by the Start methods is drained with
 * TagInfoReceive and ended with TagInventoryStop.
 */
package brisavo;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * One instance serves one reader connection at a time, and all of its state sits in the fields
 * below. There is no explicit constructor, so a new instance starts unconnected with empty
 * buffers.
 */
public class UHFreader {

	/**
	 * Null until the first NetConnect. Commands reach FrameReceive only after their Connect_Lable
	 * check, and Connect_Lable leaves 0 only after NetConnect has stored a socket here.
	 */
	public Socket ClientSocket = null;

	/**
	 * 0 means not connected and 2 is set by a successful NetConnect. Commands test only for 0,
	 * while Disconnect treats any value other than 2 as not connected.
	 */
	public int Connect_Lable = 0;

	/**
	 * Status byte from the last reply a command matched. It holds -1 when the command was refused
	 * before sending or no matching reply arrived in time. StatusCodeTranslate turns it into a
	 * name.
	 */
	public byte StatusCode = 0;

	/**
	 * Raw received bytes not yet cut into a frame. FrameReceive keeps this at or below 4096 bytes
	 * by reading no more than the remaining room. A partial frame stays here until the next call
	 * brings the rest.
	 */
	List<Byte> Receive_buffer = new ArrayList<Byte>(4096);
	/**
	 * Checked reply frames waiting to be claimed. Commands search it by the command byte at index
	 * 3 and remove what they consume. FrameTimeOutClear drops old entries, and FrameReceive stops
	 * adding at 4096. Every method shares both lists without any locking.
	 */
	List<FrameMessage> Frame_buffer = new ArrayList<FrameMessage>(4096);

	/*
	内部功能:连接远程服务器
	参数:
	@IP:服务器地址，字符串格式，如:"127.0.0.1"
	@Port:服务器端口号，为32位数据类型，范围0-65535

	返回值类型:布尔型
	返回值说明:返回真表示连接成功，返回假表示连接失败
	 */
	public boolean NetConnect(String IP, int Port) throws UnknownHostException{

		// With no socket yet, one is opened directly. The Socket constructor connects before
		// returning, so a refused or unreachable address lands in the catch, prints its stack
		// trace and returns false.
		if(ClientSocket == null){
			try {
				ClientSocket = new Socket(IP,Port);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}else{
			// An existing socket that does not report connected makes the call return false
			// instead of opening a replacement.
			if(ClientSocket.isConnected() == false) return false;
			try {
				// The new socket is opened before the old one is closed. If the new connection
				// throws, the assignment never happens and ClientSocket still holds the old
				// socket, which stays open.
				Socket Old_socket = ClientSocket;
				ClientSocket = new Socket(IP,Port);
				Old_socket.close();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		// Polls isConnected up to 2000 times with a 1 ms busy wait, about two seconds in all. A
		// socket built by the connecting constructor already reports connected, so the loop
		// normally ends after one pass.
		int time_out = 2000;
		do{
			if(time_out <= 0) return false;
			Delay(1);
			time_out--;
		}while(ClientSocket.isConnected() == false);

		// 2 is the exact value Disconnect requires before it will close the socket.
		Connect_Lable = 2;
		return true;
	}

	/*
	内部功能:断开连接
	返回值类型:布尔型
	返回值说明:返回真表示已经断开连接，假表示本来没有连接或断开失败
	 */
	public boolean Disconnect() throws IOException
	{
		// Any label other than 2 is reset to 0 and reported as false. Calling Disconnect twice in
		// a row therefore returns true and then false.
		if(Connect_Lable != 2){
			Connect_Lable = 0;
			return false;
		}

		// Closing leaves the object in ClientSocket, and isConnected keeps returning true after
		// close. A later NetConnect therefore goes through its replace branch and opens a fresh
		// socket.
		if(ClientSocket.isConnected() == true){
			ClientSocket.close();
			Connect_Lable = 0;
			return true;
		}else{
			return false;
		}

	}

	/*
	内部功能:获取读写器模块标志信息、SN序列号、硬件版本号、固件版本号
	返回值类型:用户自建结构体类型ReaderMessage
	返回值说明:对象中的ModuleName为读写器模块标志信息,型号;
								 ModuleSN为读写器模块SN序列号;
								 HardwareVersion为读写器硬件版本号;
								 FirmwareVersion为读写器固件版本号;
								 APIversion为API版本号
								 IsBelievable 为真表示读取成功,数据可信；为假时表示数据不可信
	 */
	public ReaderMessage getReaderMessage(){
		// Each matched reply overwrites this. After a full run it holds the status of the second
		// query, the serial-number one, or -1 if that query got no reply.
		StatusCode = -1;

		ReaderMessage message = new ReaderMessage();
		// APIversion is filled in even when the reader is unreachable, so it is the one field that
		// never depends on a reply.
		message.APIversion = "V1.1";

		if(Connect_Lable==0) return message;

		// Fixed request with no parameters: length byte 0 and command 0x70, so the checksum is
		// 0x00 ^ 0x70 = 0x70.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x00,0x70,0x70,0x0D};
		DataSend(send_data, 0, send_data.length);
		// Drops frames older than five seconds so that stale replies to an earlier request are not
		// picked up by the search below. Leftover frames younger than that, with the same command
		// byte, can still match.
		FrameTimeOutClear(5000);
		this.Delay(10);
		// Polls up to 100 times, each pass one FrameReceive plus about 1 ms of busy wait. Setting
		// t to 0 inside the match, together with the inner break, ends the outer loop at its next
		// test.
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					// 0x70 is below 0x80, so comparing the unboxed Byte with the int literal works
					// directly. Command bytes of 0x80 or more need a byte cast or a 0xFF mask, as
					// used further down.
					if(Frame_buffer.get(i).Data.get(3)== 0x70){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						// A reply with a nonzero status only updates StatusCode and is left in
						// Frame_buffer. The poll continues until its count runs out.
						if(Frame_buffer.get(i).Data.get(4) == 0){
							// Byte 5 picks the model name. Any value other than 1, 2 or 4 leaves
							// ModuleName at its default.
							if(Frame_buffer.get(i).Data.get(5) == 1)message.ModuleName = "RFly-M1";
							if(Frame_buffer.get(i).Data.get(5) == 2)message.ModuleName = "RFly-M2";
							if(Frame_buffer.get(i).Data.get(5) == 4)message.ModuleName = "RFly-M4";
							// Each version part is the signed decimal text of one reply byte,
							// joined with dots, so bytes 1, 0 and 3 give "1.0.3".
							message.HardwareVersion = Frame_buffer.get(i).Data.get(6).toString()+"."+Frame_buffer.get(i).Data.get(7).toString()+"."+Frame_buffer.get(i).Data.get(8).toString();
							message.FirmwareVersion = Frame_buffer.get(i).Data.get(9).toString()+"."+Frame_buffer.get(i).Data.get(10).toString()+"."+Frame_buffer.get(i).Data.get(11).toString();
							Frame_buffer.remove(i);
							t = 0;
							break;
						}
					}
				}

			}
			this.Delay(1);
		}

		this.Delay(10);
		// Second request, command 0x91, for the serial number. With a zero length byte its
		// checksum is simply 0x91.
		send_data = new byte[]{(byte)0xAA,0x55,0x00,(byte)0x91,(byte)0x91,0x0D};
		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					// The byte cast is required here because the boxed Byte for 0x91 unboxes to
					// -111 and would never equal the int 145.
					if(Frame_buffer.get(i).Data.get(3)== (byte)0x91){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							// Reads byte 2 minus 1 bytes starting at index 5, so a length byte of
							// 9 yields 8 serial bytes.
							int SN_length = Frame_buffer.get(i).Data.get(2) - 1;
							for(int n=0; n<SN_length; n++){
								// Each byte value is appended with +=, building the serial from
								// the byte values one after another.
								message.ModuleSN += Frame_buffer.get(i).Data.get(5+n);
							}
							// IsBelievable becomes true only when this second query succeeds. A
							// failed first query leaves the name and versions unset, yet the
							// result can still end up marked believable.
							message.IsBelievable = true;
							Frame_buffer.remove(i);
							t = 0;
							break;
						}
					}
				}
			}
			this.Delay(1);
		}
		return message;
	}

	/*
	内部功能:设置读写器在单天线工作时所使用的天线通道
	参数:
	@AntChannel:指定使用的天线通道，为8位数据类型

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean SetAntenna_SingleOpration(byte AntChannel){

		StatusCode = -1;

		// Channels outside 1 to 4 fail before anything is sent, leaving StatusCode at -1. The
		// non-short-circuit | evaluates both tests but gives the same result as ||.
		if( (AntChannel <= 0) | (AntChannel > 4) ) return false;

		if(Connect_Lable==0) return false;

		// Template whose byte 4 (0x01) stays as sent, while bytes 5 to 7 are rewritten below.
		// Length byte 2 counts the two parameter bytes.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x02,0x41,0x01,0x01,0x00,0x0D};

		send_data[5] = AntChannel;
		send_data[6] = 0;
		// XOR of bytes 2 to 5: length, command, selector and channel. For channel 2 this gives
		// 0x02 ^ 0x41 ^ 0x01 ^ 0x02 = 0x40.
		for(int i=2; i<(send_data.length-2); i++){
			send_data[6] ^= send_data[i];
		}
		send_data[7] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		// The first reply with command 0x41 decides the result whatever its status, and it is
		// removed in either case.
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== (byte)0x41){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:设置读写器在多天线工作时所使用的天线通道
	参数:
	@AntChannel:指定使用的天线通道，为组合型数据类型

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean SetAntenna_MultOpration(byte[] AntChannel) throws InterruptedException{

		StatusCode = -1;

		int AntDataLength = AntChannel.length;
		// Between 1 and 32 channels are accepted, and each is checked to lie in 1 to 4 before
		// anything is sent.
		if( (AntDataLength == 0) | (AntDataLength > 32) ) return false;
		for(int i=0; i<AntDataLength; i++){
			if( (AntChannel[i] <= 0) | (AntChannel[i] > 4) ) return false;
		}

		if(Connect_Lable==0) return false;

		// Seven fixed bytes (header 2, length, command, selector, checksum, 0x0D) plus one byte
		// per channel.
		byte[] send_data = new byte[7+AntDataLength];

		send_data[0] = (byte)0xAA;
		send_data[1] = 0x55;
		// The length byte counts the selector byte plus the channels, so {1, 2} gives 3.
		send_data[2] = (byte)(1+AntDataLength);
		send_data[3] = 0x41;
		send_data[4] = 0x02;
		for(int i=0; i<AntDataLength; i++){
			send_data[5+i] = AntChannel[i];
		}
		send_data[send_data.length-2] = 0;
		// For {1, 2} the frame is AA 55 03 41 02 01 02 43 0D, because 0x03 ^ 0x41 ^ 0x02 ^ 0x01 ^
		// 0x02 = 0x43.
		for(int i=2; i<(send_data.length-2); i++){
			send_data[send_data.length-2] ^= send_data[i];
		}
		send_data[send_data.length-1] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		// This method waits with Thread.sleep rather than Delay, which is why it declares
		// InterruptedException.
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					// Both antenna setters send 0x41 and match replies on that byte alone, with
					// the selector byte playing no part in the match.
					if(Frame_buffer.get(i).Data.get(3)== (byte)0x41){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			Thread.sleep(1);
		}
		return false;
	}

	/*
	内部功能:获取读写器在单天线工作时所使用的天线通道
	返回值类型:单字节数据
	返回值说明:返回天线通道号，返回零表示没有获取成功
	 */
	public byte GetAntenna_SingleOpration() throws InterruptedException{

		StatusCode = -1;

		if(Connect_Lable==0) return 0;

		// Selector 0x01 asks for the single-antenna channel. The checksum is 0x01 ^ 0x71 ^ 0x01 =
		// 0x71.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x01,0x71,0x01,0x71,0x0D};

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x71){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							// The reply must echo selector 0x01 at index 5. This separates it from
							// a reply to GetAntenna_MultOpration, which uses the same command
							// byte. The channel sits at index 6.
							if(Frame_buffer.get(i).Data.get(5) == 0x01){
								byte temp = Frame_buffer.get(i).Data.get(6);
								Frame_buffer.remove(i);
								return temp;
							}
						}
					}
				}
			}
			Thread.sleep(1);
		}
		// 0 marks failure on timeout, on error status and when not connected. It cannot be
		// confused with a channel, since the setters only accept 1 to 4.
		return 0;
	}

	/*
	内部功能:获取读写器在多天线工作时所使用的天线通道
	返回值类型:组合型数据
	返回值说明:返回天线通道号，返回空数组表示没有获取成功
	 */
	public byte[] GetAntenna_MultOpration() throws InterruptedException{

		StatusCode = -1;

		if(Connect_Lable==0) return new byte[0];

		// Same command as the single getter but with selector 0x02, so the checksum is 0x01 ^ 0x71
		// ^ 0x02 = 0x72.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x01,0x71,0x02,0x72,0x0D};

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)==(byte)0x71){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							if(Frame_buffer.get(i).Data.get(5) == 0x02){
								// Byte 2 minus 1 channels follow the echoed selector, starting at
								// index 6. A length byte of 3 gives two channels.
								int temp_length = Frame_buffer.get(i).Data.get(2)-1;
								byte[] temp = new byte[temp_length];
								for(int k=0; k<temp_length; k++){
									temp[k] = Frame_buffer.get(i).Data.get(k+6);
								}
								Frame_buffer.remove(i);
								return temp;
							}
						}
					}
				}
			}
			Thread.sleep(1);
		}
		// An empty array marks every failure: no connection, error status and timeout alike.
		return new byte[0];
	}

	/*
	内部功能:设置读写器每个天线口的发射功率，即读功率和写功率
	参数:
	@Power:每个天线口的发射功率数值，为32位浮点型数组，分别对应为天线口1的读功率、天线口1的写功率、天线口2的读功率...天线口4的写功率

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean SetPower(float[] Power)
	{
		StatusCode = -1;

		if(Connect_Lable==0) return false;

		// Exactly eight values are required: read power, then write power, for antennas 1 to 4 in
		// turn.
		if( Power.length != 8) return false;

		// Values are clamped to 5–33 dBm inside the caller's own array, so the caller sees the
		// clamped numbers afterwards. For example, 40 becomes 33 and 2 becomes 5.
		for(int i=0; i<8; i++)
		{
			if(Power[i]<5.00) Power[i] = 5.00f;
			if(Power[i]>33.00) Power[i] = 33.00f;
		}

		// 26 bytes: 6 framing bytes plus 20 parameter bytes, made of four groups. Each group holds
		// an antenna number and two 16-bit powers.
		byte[] send_data = new byte[26];
		short power_temp;

		send_data[0] = (byte)0xAA;
		send_data[1] = 0x55;
		send_data[2] = 20;
		send_data[3] = 0x42;
		send_data[4] = 0x01;

		// Power is sent in hundredths of a dBm, high byte first. 26.5 becomes 2650 = 0x0A5A, so
		// byte 5 gets 0x0A and byte 6 gets 0x5A.
		power_temp = (short)(Power[0]*100);
		send_data[6] = (byte)(power_temp & 0xFF);
		power_temp>>=8;
		send_data[5] = (byte)(power_temp & 0xFF);

		power_temp = (short)(Power[1]*100);
		send_data[8] = (byte)(power_temp & 0xFF);
		power_temp>>=8;
		send_data[7] = (byte)(power_temp & 0xFF);

		// Antenna numbers 2, 3 and 4 lead their groups at bytes 9, 14 and 19, matching the 0x01 at
		// byte 4 for antenna 1.
		send_data[9] = 0x02;
		power_temp = (short)(Power[2]*100);
		send_data[11] = (byte)(power_temp & 0xFF);
		power_temp>>=8;
		send_data[10] = (byte)(power_temp & 0xFF);

		power_temp = (short)(Power[3]*100);
		send_data[13] = (byte)(power_temp & 0xFF);
		power_temp>>=8;
		send_data[12] = (byte)(power_temp & 0xFF);

		send_data[14] = 0x03;
		power_temp = (short)(Power[4]*100);
		send_data[16] = (byte)(power_temp & 0xFF);
		power_temp>>=8;
		send_data[15] = (byte)(power_temp & 0xFF);

		power_temp = (short)(Power[5]*100);
		send_data[18] = (byte)(power_temp & 0xFF);
		power_temp>>=8;
		send_data[17] = (byte)(power_temp & 0xFF);

		send_data[19] = 0x04;
		power_temp = (short)(Power[6]*100);
		send_data[21] = (byte)(power_temp & 0xFF);
		power_temp>>=8;
		send_data[20] = (byte)(power_temp & 0xFF);

		power_temp = (short)(Power[7]*100);
		send_data[23] = (byte)(power_temp & 0xFF);
		power_temp>>=8;
		send_data[22] = (byte)(power_temp & 0xFF);

		// The checksum slot must start at zero because the loop folds each byte into it. Index 24
		// is the same slot the loop addresses as length minus 2.
		send_data[24] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[send_data.length-2] ^= send_data[i];
		}
		send_data[send_data.length-1] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x42){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:设置读写器全部天线口的发射功率，分别设置读功率和写功率
	参数:
	@ReadPower:天线口的读功率数值，单位：dBm
	@WritePower:天线口的写功率数值，单位：dBm

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean SetPower(float ReadPower, float WritePower){
		// Expands to the eight-value form with the same read/write pair on every antenna. The
		// array is new, so the clamping inside touches nothing the caller holds.
		return this.SetPower(new float[]{ReadPower, WritePower, ReadPower, WritePower, ReadPower, WritePower, ReadPower, WritePower});
	}

	/*
	内部功能:设置读写器每个天线口的发射功率，并使读功率和写功率相等
	参数:
	@ReadPower:天线口的读功率数值，单位：dBm

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean SetPower(float ReadPower){
		// One value serves as both read and write power on all four antennas.
		return this.SetPower(new float[]{ReadPower, ReadPower, ReadPower, ReadPower, ReadPower, ReadPower, ReadPower, ReadPower});
	}

	/*
	内部功能:获取读写器每根天线的读功率、写功率
	返回值类型:用户自建结构体类型ReaderPower
	返回值说明:对象结构中的Power数组按天线的读写启用顺序，存放设置值，单位dBm，精度0.01dBm
         Ant1_ReadPower:天线1读功率
         Ant1_WritePower:天线1写功率
         Ant2_ReadPower:天线2读功率
         Ant2_WritePower:天线2写功率
         Ant3_ReadPower:天线3读功率
         Ant3_WritePower:天线3写功率
         Ant4_ReadPower:天线4读功率
         Ant4_WritePower:天线4写功率
         IsBelievable:为真时，表示读取成功，数据可用；为假时，表示读取失败，数据不可用
	 */
	public ReaderPower GetPower(){

		StatusCode = -1;

		ReaderPower PowerList = new ReaderPower();

		// When not connected, or when no reply comes, every Ant field and IsBelievable keep the
		// defaults of a new ReaderPower.
		if(Connect_Lable==0) return PowerList;

		// Parameterless query with command 0x72, whose checksum is therefore 0x72.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x00,0x72,0x72,0x0D};

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x72){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							int temp_Power;
							// Each power is two bytes, high byte first, with negative Java bytes
							// made unsigned by adding 256. 0x0A and 0x5A give 10 * 256 + 90 =
							// 2650, stored as 26.5 dBm.
							temp_Power = (Frame_buffer.get(i).Data.get(6)>=0)?Frame_buffer.get(i).Data.get(6):(Frame_buffer.get(i).Data.get(6)+256);
							temp_Power<<=8;
							temp_Power += (Frame_buffer.get(i).Data.get(7)>=0)?Frame_buffer.get(i).Data.get(7):(Frame_buffer.get(i).Data.get(7)+256);
							PowerList.Ant1_ReadPower = temp_Power/100.0f;

							temp_Power = (Frame_buffer.get(i).Data.get(8)>=0)?Frame_buffer.get(i).Data.get(8):(Frame_buffer.get(i).Data.get(8)+256);
							temp_Power<<=8;
							temp_Power += (Frame_buffer.get(i).Data.get(9)>=0)?Frame_buffer.get(i).Data.get(9):(Frame_buffer.get(i).Data.get(9)+256);
							PowerList.Ant1_WritePower = temp_Power/100.0f;

							// Offsets jump from 9 to 11 here, and later to 16 and 21, so bytes 5,
							// 10, 15 and 20 are never read.
							temp_Power = (Frame_buffer.get(i).Data.get(11)>=0)?Frame_buffer.get(i).Data.get(11):(Frame_buffer.get(i).Data.get(11)+256);
							temp_Power<<=8;
							temp_Power += (Frame_buffer.get(i).Data.get(12)>=0)?Frame_buffer.get(i).Data.get(12):(Frame_buffer.get(i).Data.get(12)+256);
							PowerList.Ant2_ReadPower = temp_Power/100.0f;

							temp_Power = (Frame_buffer.get(i).Data.get(13)>=0)?Frame_buffer.get(i).Data.get(13):(Frame_buffer.get(i).Data.get(13)+256);
							temp_Power<<=8;
							temp_Power += (Frame_buffer.get(i).Data.get(14)>=0)?Frame_buffer.get(i).Data.get(14):(Frame_buffer.get(i).Data.get(14)+256);
							PowerList.Ant2_WritePower = temp_Power/100.0f;

							temp_Power = (Frame_buffer.get(i).Data.get(16)>=0)?Frame_buffer.get(i).Data.get(16):(Frame_buffer.get(i).Data.get(16)+256);
							temp_Power<<=8;
							temp_Power += (Frame_buffer.get(i).Data.get(17)>=0)?Frame_buffer.get(i).Data.get(17):(Frame_buffer.get(i).Data.get(17)+256);
							PowerList.Ant3_ReadPower = temp_Power/100.0f;

							temp_Power = (Frame_buffer.get(i).Data.get(18)>=0)?Frame_buffer.get(i).Data.get(18):(Frame_buffer.get(i).Data.get(18)+256);
							temp_Power<<=8;
							temp_Power += (Frame_buffer.get(i).Data.get(19)>=0)?Frame_buffer.get(i).Data.get(19):(Frame_buffer.get(i).Data.get(19)+256);
							PowerList.Ant3_WritePower = temp_Power/100.0f;

							temp_Power = (Frame_buffer.get(i).Data.get(21)>=0)?Frame_buffer.get(i).Data.get(21):(Frame_buffer.get(i).Data.get(21)+256);
							temp_Power<<=8;
							temp_Power += (Frame_buffer.get(i).Data.get(22)>=0)?Frame_buffer.get(i).Data.get(22):(Frame_buffer.get(i).Data.get(22)+256);
							PowerList.Ant4_ReadPower = temp_Power/100.0f;

							temp_Power = (Frame_buffer.get(i).Data.get(23)>=0)?Frame_buffer.get(i).Data.get(23):(Frame_buffer.get(i).Data.get(23)+256);
							temp_Power<<=8;
							temp_Power += (Frame_buffer.get(i).Data.get(24)>=0)?Frame_buffer.get(i).Data.get(24):(Frame_buffer.get(i).Data.get(24)+256);
							PowerList.Ant4_WritePower = temp_Power/100.0f;

							Frame_buffer.remove(i);

							// Power holds the same eight values in the order that
							// SetPower(float[]) takes them.
							PowerList.Power[0] = PowerList.Ant1_ReadPower;
							PowerList.Power[1] = PowerList.Ant1_WritePower;
							PowerList.Power[2] = PowerList.Ant2_ReadPower;
							PowerList.Power[3] = PowerList.Ant2_WritePower;
							PowerList.Power[4] = PowerList.Ant3_ReadPower;
							PowerList.Power[5] = PowerList.Ant3_WritePower;
							PowerList.Power[6] = PowerList.Ant4_ReadPower;
							PowerList.Power[7] = PowerList.Ant4_WritePower;

							PowerList.IsBelievable = true;

							return PowerList;
						}
					}
				}
			}
			this.Delay(1);
		}
		return PowerList;
	}

	/*
	内部功能:设置读写器的工作频率
	参数:
	@Frequency:工作频率，单位MHz,是FLOAT型数组

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean SetFrequency(float[] Frequency){

		StatusCode = -1;

		int Freq_Num = Frequency.length;
		// 1 to 50 frequencies are allowed, each from 840 to 960 MHz. A bad value fails before the
		// connection check, leaving StatusCode at -1.
		if( (Freq_Num == 0) | (Freq_Num > 50) ) return false;

		for(int i=0; i<Freq_Num; i++){
			if( (Frequency[i]<840) | (Frequency[i]>960) ) return false;
		}

		if(Connect_Lable==0) return false;

		// Three bytes per frequency after the four leading bytes, with the checksum and 0x0D
		// closing the frame.
		byte[] send_data = new byte[6+Freq_Num*3];
		int temp_Freq;

		send_data[0] = (byte)0xAA;
		send_data[1] = 0x55;
		// The length byte is three times the count. With 50 frequencies it is 150, held as the
		// signed byte -106 but sent as 0x96.
		send_data[2] = (byte)(Freq_Num*3);
		send_data[3] = 0x43;

		for(int i=0; i<Freq_Num; i++){
			// Converts MHz to kHz and sends the low 24 bits, high byte first. 915.25 MHz becomes
			// 915250 = 0x0DF732 and goes out as 0D F7 32.
			temp_Freq = (int)(Frequency[i]*1000);

			send_data[6+i*3] = (byte)((temp_Freq >> (8*0)) & 0x000000FF);
			send_data[5+i*3] = (byte)((temp_Freq >> (8*1)) & 0x000000FF);
			send_data[4+i*3] = (byte)((temp_Freq >> (8*2)) & 0x000000FF);
		}

		send_data[send_data.length-2] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[send_data.length-2] ^= send_data[i];
		}
		send_data[send_data.length-1] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x43){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;

	}

	/*
	内部功能:获取读写器的工作频率
	返回值类型:FLOAT型数组
	返回值说明:成功返回工作频率，单位MHz
	 */
	public float[] GetFrequency() throws InterruptedException{

		StatusCode = -1;

		if(Connect_Lable==0) return new float[0];

		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x00,0x73,0x73,0x0D};

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3) == 0x73){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							// The length byte is made unsigned before dividing by 3. A 150-byte
							// payload therefore gives 50 frequencies rather than a negative count.
							int temp_length = Frame_buffer.get(i).Data.get(2);
							if(temp_length<0) temp_length+=256;
							temp_length/=3;
							float[] temp_freq = new float[temp_length];
							int temp_middle;
							for(int k=0; k<temp_length; k++){
								// Three unsigned bytes from index 5 onward rebuild the kHz value.
								// For example, 0D F7 32 becomes 915250, then 915.25 MHz.
								temp_middle = (Frame_buffer.get(i).Data.get(5+k*3)<0)?(Frame_buffer.get(i).Data.get(5+k*3)+256):Frame_buffer.get(i).Data.get(5+k*3);
								temp_middle<<=8;
								temp_middle += (Frame_buffer.get(i).Data.get(6+k*3)<0)?(Frame_buffer.get(i).Data.get(6+k*3)+256):Frame_buffer.get(i).Data.get(6+k*3);
								temp_middle<<=8;
								temp_middle += (Frame_buffer.get(i).Data.get(7+k*3)<0)?(Frame_buffer.get(i).Data.get(7+k*3)+256):Frame_buffer.get(i).Data.get(7+k*3);
								temp_freq[k] = temp_middle/1000.0f;
							}
							Frame_buffer.remove(i);
							return temp_freq;
						}
					}
				}
			}
			Thread.sleep(1);
		}
		// No connection, timeout and error status all return an empty array. StatusCode is what
		// tells these cases apart.
		return new float[0];
	}

	/*
	内部功能:设置读写器的工作频段
	参数:
	@region:工作频段，具体如下：
    0 ： "open",//开放频段
    1 ： "China1",//中国一代
    2 ： "China2",//中国二代
    3 ： "Europe", //欧洲频段
    4 ： "Europe2", //欧洲频段2
    5 ： "Europe3", //欧洲频段3
    6 ： "US", //美国频段
    7 ： "NA", //北美频段
    8 ： "Korea", //韩国频段
	9 ： "Korea2", //韩国频段2
    10： "Japan",//日本频段
    11： "Australia",//澳洲频段
    12： "India"//印度频段

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean SetRegion(byte region) throws InterruptedException{

		StatusCode = -1;

		// Region numbers 0 to 12 are accepted. Anything else fails before the connection check.
		if( (region < 0) | (region > 12) ) return false;

		if(Connect_Lable==0) return false;

		// Byte 4 is replaced by the region. For region 3 the checksum is 0x01 ^ 0x44 ^ 0x03 =
		// 0x46.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x01,0x44,0x01,0x44,0x0D};

		send_data[4] = region;
		send_data[5] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[5] ^= send_data[i];
		}
		send_data[6] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3) == 0x44){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			Thread.sleep(1);
		}
		return false;
	}

	/*
	内部功能:获取读写器的工作频段
	返回值类型:用户自建结构体类型Region
	返回值说明:对象中的Num为频段编号;
						  Str为频段字符串，如下所示:
    Region.Str = "Open";//开放频段(专家模式)
    Region.Str = "China1";//中国一代
    Region.Str = "China2";//中国二代
    Region.Str = "Europe";//欧洲频段
    Region.Str = "Europe2";//欧洲频段2
    Region.Str = "Europe3";//欧洲频段3
    Region.Str = "US";//美国频段
    Region.Str = "NA";//北美频段
    Region.Str = "Korea";//韩国频段
	Region.Str = "Korea2";//韩国频段2
    Region.Str = "Japan";//日本频段
    Region.Str = "Australia";//澳洲频段
    Region.Str = "India";//印度频段
		IsBelievable 为真时，表示读取频段成功，数据可用；为假时，表示读取频段失败，数据不可用
	 */
	public Region GetRegion() throws InterruptedException{

		StatusCode = -1;

		Region region = new Region();

		if(Connect_Lable==0) return region;

		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x00,0x74,0x74,0x0D};

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					// The 0xFF mask compares the unsigned value of the byte. For 0x74 the plain
					// comparison would give the same result.
					if((Frame_buffer.get(i).Data.get(3) & 0xFF) == 0x74){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							// Num keeps the raw byte. A value outside 0 to 12 matches no case, so
							// Str keeps its default while IsBelievable still becomes true.
							region.Num = Frame_buffer.get(i).Data.get(5);
							switch(Frame_buffer.get(i).Data.get(5)){
							case 0x00 : region.Str = "Open";//开放频段(专家模式)
										break;
							case 0x01 : region.Str = "China1";//中国一代
										break;
							case 0x02 : region.Str = "China2";//中国二代
										break;
							case 0x03 : region.Str = "Europe";//欧洲频段
										break;
							case 0x04 : region.Str = "Europe2";//欧洲频段2
										break;
							case 0x05 : region.Str = "Europe3";//欧洲频段3
										break;
							case 0x06 : region.Str = "US";//美国频段
										break;
							case 0x07 : region.Str = "NA";//北美频段
										break;
							case 0x08 : region.Str = "Korea";//韩国频段
										break;
							case 0x09 : region.Str = "Korea2";//韩国频段2
										break;
							case 0x0A : region.Str = "Japan";//日本频段
										break;
							case 0x0B : region.Str = "Australia";//澳洲频段
										break;
							case 0x0C : region.Str = "India";//印度频段
										break;
							}
							region.IsBelievable = true;
							Frame_buffer.remove(i);
							return region;
						}
					}
				}
			}
			Thread.sleep(1);
		}
		return region;

	}

	/*
	内部功能:设置读写器EPC G2 盘存算法参数
	参数:
	@gen2:用户自建结构型数据类型Gen2，参照
		public class Gen2 {
			byte Q;//Q参数
			byte Va;//Q参数动态调整过程中的上限值
			byte Se;//会话Session
			byte T;//是否识别Tag2Tag，转发器
			byte M;//Tag调制方式
			byte BL;//Tag的盘存掩码和附加的选择命令
			byte Ta;//轮询过程中是否附加Ta命令
		}

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean SetGen2(Gen2 gen2){

		StatusCode = -1;

		if(Connect_Lable==0) return false;

		// Template with length byte 8. Bytes 4 to 11 carry the packed fields and four zero bytes,
		// and byte 12 the checksum.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x08,0x45,0x04,0x05,0x06,0x07,0x00,0x00,0x00,0x00,0x00,0x0D};

		// Two fields share each byte: the first in the high nibble, the second masked to the low
		// nibble. Q = 4 and Va = 15 pack to 0x4F. Only the low four bits of the high field survive
		// the byte cast.
		send_data[4] = (byte)((gen2.Q<<4) | (gen2.Va&0x0F));
		send_data[5] = (byte)((gen2.Se<<4) | (gen2.T&0x0F));
		send_data[6] = (byte)((gen2.M<<4) | (gen2.BL&0x0F));
		// Ta alone fills byte 7, in its high nibble, and the low nibble stays zero.
		send_data[7] = (byte)(gen2.Ta<<4);
		send_data[8] = 0x00;
		send_data[9] = 0x00;
		send_data[10] = 0x00;
		send_data[11] = 0x00;

		send_data[12] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[12] ^= send_data[i];
		}
		send_data[13] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3) == 0x45){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:获取读写器EPC G2 盘存算法参数
	返回值类型:用户自建结构型数据类型Gen2，存放读写器当前盘点算法
	返回值说明：参照
		public class Gen2 {
			byte Q;//Q参数
			byte Va;//Q参数动态调整过程中的上限值
			byte Se;//会话Session
			byte T;//是否识别Tag2Tag，转发器
			byte M;//Tag调制方式
			byte BL;//Tag的盘存掩码和附加的选择命令
			byte Ta;//轮询过程中是否附加Ta命令
			boolean IsBelievable;//为真时，表示读取成功，数据可用；为假时，表示读取失败，数据不可用
		}
	 */
	public Gen2 GetGen2() throws InterruptedException{

		StatusCode = -1;

		Gen2 gen2 = new Gen2();

		if(Connect_Lable==0) return gen2;

		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x00,0x75,0x75,0x0D};

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3) == 0x75){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							// Splits bytes 5 to 8 back into nibbles, high nibble first, so 0x4F
							// gives Q = 4 and Va = 15.
							gen2.Q = (byte)((Frame_buffer.get(i).Data.get(5)&0xFF)>>4);
							gen2.Va = (byte)(Frame_buffer.get(i).Data.get(5)&0x0F);
							gen2.Se = (byte)(Frame_buffer.get(i).Data.get(6)>>4);
							gen2.T = (byte)(Frame_buffer.get(i).Data.get(6)&0x0F);
							gen2.M = (byte)(Frame_buffer.get(i).Data.get(7)>>4);
							gen2.BL = (byte)(Frame_buffer.get(i).Data.get(7)&0x0F);
							gen2.Ta = (byte)(Frame_buffer.get(i).Data.get(8)>>4);

							gen2.IsBelievable = true;
							Frame_buffer.remove(i);
							return gen2;
						}
					}
				}
			}
			Thread.sleep(1);
		}
		return gen2;
	}

	/*
	内部功能:设置GPIO输出电平
	参数:
	@Port:GPIO端口,1(GPIO1)/2(GPIO2)/3(GPIO3)/4(GPIO4)
	@Value:GPIO电平值,1(高电平High)/0(低电平Low)

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean SetGPIO(byte Port, byte Value){

		StatusCode = -1;

		if(Connect_Lable==0) return false;

		// Port must be 1 to 4 and Value 0 or 1. The connection is checked first here, so an
		// unconnected reader returns false without any argument check.
		if( (Port <= 0) | (Port > 4) ) return false;
		if( (Value < 0) | (Value > 1) ) return false;

		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x02,0x51,0x00,0x00,0x00,0x0D};

		// For port 2 set high the frame is AA 55 02 51 02 01 50 0D, since 0x02 ^ 0x51 ^ 0x02 ^
		// 0x01 = 0x50.
		send_data[4] = Port;
		send_data[5] = Value;

		send_data[6] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[6] ^= send_data[i];
		}
		send_data[7] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3) == 0x51){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:读取GPIO端口电平
	参数:
	返回值类型:用户自建结构型数据类型GPIO
	返回值说明：参照如下，IsBelievable 为真表示读取成功，数据有效；为假表示读取失败，数据无效
			public class GPIO {
				byte Dir;
				String Gpio1Dir;
				String Gpio2Dir;
				String Gpio3Dir;
				String Gpio4Dir;

				byte Value;
				String Gpio1Level;
				String Gpio2Level;
				String Gpio3Level;
				String Gpio4Level;

				boolean IsBelievable;
			}
	 */
	public GPIO GetGPIO() throws InterruptedException{

		StatusCode = -1;

		GPIO gpio = new GPIO();

		if(Connect_Lable==0) return gpio;

		// 0x81 is above 0x7F, so both the request and the reply comparison use a byte cast.
		// Without it, the boxed Byte (-127) would never equal the int 129.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x00,(byte)0x81,(byte)0x81,0x0D};

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3) == (byte)0x81){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0x00){
							// Dir and Value keep the raw bitmaps, where bit 0 stands for GPIO1 up
							// to bit 3 for GPIO4.
							gpio.Dir= Frame_buffer.get(i).Data.get(5);
							gpio.Value = Frame_buffer.get(i).Data.get(6);

							// A set direction bit means input. Dir 0x05 makes GPIO1 and GPIO3
							// inputs and GPIO2 and GPIO4 outputs.
							if( (Frame_buffer.get(i).Data.get(5) & 0x01) == 0x01 ){
								gpio.Gpio1Dir = "IN";
							}else{
								gpio.Gpio1Dir = "OUT";
							}

							if( (Frame_buffer.get(i).Data.get(5) & 0x02) == 0x02 ){
								gpio.Gpio2Dir = "IN";
							}else{
								gpio.Gpio2Dir = "OUT";
							}

							if( (Frame_buffer.get(i).Data.get(5) & 0x04) == 0x04 ){
								gpio.Gpio3Dir = "IN";
							}else{
								gpio.Gpio3Dir = "OUT";
							}

							if( (Frame_buffer.get(i).Data.get(5) & 0x08) == 0x08 ){
								gpio.Gpio4Dir = "IN";
							}else{
								gpio.Gpio4Dir = "OUT";
							}

							// A set level bit means high, so Value 0x08 gives only GPIO4 high.
							if( (Frame_buffer.get(i).Data.get(6) & 0x01) == 0x01 ){
								gpio.Gpio1Level = "High";
							}else{
								gpio.Gpio1Level = "Low";
							}

							if( (Frame_buffer.get(i).Data.get(6) & 0x02) == 0x02 ){
								gpio.Gpio2Level = "High";
							}else{
								gpio.Gpio2Level = "Low";
							}

							if( (Frame_buffer.get(i).Data.get(6) & 0x04) == 0x04 ){
								gpio.Gpio3Level = "High";
							}else{
								gpio.Gpio3Level = "Low";
							}

							if( (Frame_buffer.get(i).Data.get(6) & 0x08) == 0x08 ){
								gpio.Gpio4Level = "High";
							}else{
								gpio.Gpio4Level = "Low";
							}

							Frame_buffer.remove(i);

							gpio.IsBelievable = true;

							return gpio;
						}
					}
				}
			}
			// The first wait uses Thread.sleep, but each poll here waits with the busy Delay.
			this.Delay(1);
		}
		return gpio;
	}

	/*
	内部功能:控制蜂鸣器
	参数:
	TagModel:标签模型开关，为真开，读到标签有提醒
	SpeakOn:蜂鸣器开关，为真开，读到标签，蜂鸣器会蜂鸣
	time:蜂鸣时间，以毫秒为单位

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean SetSpeaker(boolean TagModel, boolean SpeakOn, int time){

		StatusCode = -1;

		if(Connect_Lable==0) return false;

		// The template holds 100 ms (0x00 0x64) at bytes 6 and 7, but both are always overwritten
		// from time below.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x04,0x52,0x00,0x00,0x00,0x64,0x00,0x0D};

		// Both flags stay 0x00 from the template unless their argument is true.
		if(TagModel) send_data[4] = 0x01;
		if(SpeakOn) send_data[5] = 0x01;
		// Only the low 16 bits of time are sent, high byte first. 300 ms goes out as 0x01 0x2C.
		send_data[6] = (byte)((time>>8)&0xFF);
		send_data[7] = (byte)(time&0xFF);

		send_data[8] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[8] ^= send_data[i];
		}
		send_data[9] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3) == 0x52){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:保存用户参数设定
	如工作频率，区域，GEN2算法，发射功率、速度等
	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean SaveSetting(){

		StatusCode = -1;

		if(Connect_Lable==0) return false;

		// Same command and layout as RecoverSetting. The placeholder bytes 4 to 11 are all
		// overwritten before sending.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x08,0x5F,0x04,0x05,0x06,0x07,0x08,0x09,0x10,0x00,0x00,0x0D};

		send_data[4] = 0x47;//G
		send_data[5] = 0x45;//E
		send_data[6] = 0x4E;//N
		send_data[7] = 0x52;//R
		send_data[8] = 0x41;//A
		send_data[9] = 0x43;//C
		send_data[10] = 0x45;//E

		// 0x01 here versus 0x02 in RecoverSetting is the only byte that differs between the two
		// requests.
		send_data[11] = 0x01;

		send_data[12] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[12] ^= send_data[i];
		}
		send_data[13] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					// Replies to SaveSetting and RecoverSetting both carry 0x5F, so matching on
					// the command byte cannot tell them apart.
					if(Frame_buffer.get(i).Data.get(3) == 0x5F){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:恢复出厂参数设置
	参数:
	返回值类型:布尔型
	返回值说明:返回真表示恢复出厂参数设置成功，假表示失败
	 */
	public boolean RecoverSetting(){

		StatusCode = -1;

		if(Connect_Lable==0) return false;

		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x08,0x5F,0x04,0x05,0x06,0x07,0x08,0x09,0x10,0x00,0x00,0x0D};

		send_data[4] = 0x47;//G
		send_data[5] = 0x45;//E
		send_data[6] = 0x4E;//N
		send_data[7] = 0x52;//R
		send_data[8] = 0x41;//A
		send_data[9] = 0x43;//C
		send_data[10] = 0x45;//E

		// Selects the restore action. The key bytes written above are identical to SaveSetting's.
		send_data[11] = 0x02;

		send_data[12] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[12] ^= send_data[i];
		}
		send_data[13] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3) == 0x5F){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;

	}

	/*
	内部功能:获取读写器的机内温度
	参数:
	返回值类型:整形数据
	返回值说明:返回读写器机内温度，单位为摄氏度;如果返回值为555,则表示获取失败
	 */
	public int GetTemperature(){

		StatusCode = -1;

		// 555 serves as the failure value for no connection, error status and timeout alike.
		if(Connect_Lable==0) return 555;

		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x00,(byte)0x90,(byte)0x90,0x0D};

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					// 0x90 is above 0x7F, so the unsigned mask is what lets this comparison
					// succeed.
					if((Frame_buffer.get(i).Data.get(3) & 0xFF) == 0x90){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							// Byte 5 is read as a signed Java byte, so 0x19 gives 25 and 0xF6
							// gives -10.
							int temp = Frame_buffer.get(i).Data.get(5);
							if(temp>127) temp=temp-128;
							Frame_buffer.remove(i);
							return temp;
						}else{
							Frame_buffer.remove(i);
							return 555;
						}
					}
				}
			}
			this.Delay(1);
		}
		return 555;
	}

	/*
	内部功能:单次盘存标签
	参数:
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@time:盘存超时时间，单位毫秒
	 
	返回值类型:用户自建结构型数据类型TagInfo
	返回值说明:成功返回标签列表对象,
						Antana:存放天线编号;
						RSSI:存放标签最好信号;
						Count:存放标签读取次数；
						PC[2]:两字节的PC值;
						EPC[n]:n字节的EPC值;
						EPCstring：字符串型EPC值，如"010203040506"
						PCstring：字符串型PC值，如"3000"
	 */
	public TagInfo TagSingleInventory(SelectPlan select, int time){

		StatusCode = -1;

		TagInfo tagInfo = new TagInfo();

		// A negative time is refused. Values above 65535 are cut to their low 16 bits when written
		// into the frame.
		if(time < 0) return tagInfo;	
		if(Connect_Lable==0) return tagInfo;

		// The frame is the mask data plus 14 bytes: header 2, length, command, time 2, bank, bit
		// address 4, bit length, checksum and 0x0D. With 2 mask bytes the frame is 16 bytes and
		// the length byte is 10.
		int selectData_Length = select.Data.length;
		int send_data_Length = selectData_Length+14;

		byte[] send_data = new byte[send_data_Length];

		send_data[0] = (byte)0xAA;
		send_data[1] = 0x55;
		send_data[2] = (byte)(send_data_Length-6);
		send_data[3] = 0x02;
		// Time goes into bytes 4 and 5, high byte first, so 1000 ms is 0x03 0xE8.
		send_data[5] = (byte)(time &0xFF);
		send_data[4] = (byte)((time>>8)&0xFF);
		send_data[6] = select.Bank;
		send_data[7] = select.BitAddress[0];
		send_data[8] = select.BitAddress[1];
		send_data[9] = select.BitAddress[2];
		send_data[10] = select.BitAddress[3];
		send_data[11] = select.BitLength;
		for(int i=0; i<selectData_Length; i++){
			send_data[12+i] = select.Data[i];
		}
		send_data[send_data.length-2] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[send_data.length-2] ^= send_data[i];
		}
		send_data[send_data.length-1] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		// Waits for about time + 200 polls of at least 1 ms each, so the wait grows with the
		// inventory time given to the reader.
		for(int t = time+200;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x02){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							// Count, RSSI, antenna and the two PC bytes sit at indexes 6 to 10,
							// and the EPC starts at 11. Index 5 is not read.
							tagInfo.Count = Frame_buffer.get(i).Data.get(6);
							tagInfo.RSSI = Frame_buffer.get(i).Data.get(7);
							if(tagInfo.RSSI > 127) tagInfo.RSSI -= 256;
							tagInfo.Antana = Frame_buffer.get(i).Data.get(8);
							tagInfo.PC[0] = Frame_buffer.get(i).Data.get(9);
							tagInfo.PC[1] = Frame_buffer.get(i).Data.get(10);
							// The EPC length comes from the top five bits of the first PC byte, a
							// word count doubled into bytes. PC 0x3000 gives 0x30 >> 3 = 6 words,
							// which is 12 bytes.
							int EPC_Length = (tagInfo.PC[0]>>3)*2;
							byte[] EPC_temp = new byte[EPC_Length];
							for(int k=0; k<EPC_Length; k++){
								EPC_temp[k] = Frame_buffer.get(i).Data.get(11+k);
								// %02X formats a negative Byte as its unsigned value, so each byte
								// adds two uppercase hex digits, for example 0xE2 adds "E2".
								tagInfo.EPCstring += String.format("%02X",EPC_temp[k]);
							}
							tagInfo.EPC = EPC_temp;

							// PCstring is the two PC bytes in hex, for example "3000" for a tag
							// with a 12-byte EPC.
							tagInfo.PCstring = String.format("%02X",tagInfo.PC[0])+String.format("%02X",tagInfo.PC[1]);							
							// Time is the moment FrameReceive accepted the reply frame.
							tagInfo.Time = Frame_buffer.get(i).Time;

							Frame_buffer.remove(i);
							return tagInfo;
						}else{
							Frame_buffer.remove(i);
							return tagInfo;
						}
					}
				}
			}
			this.Delay(1);
		}
		return tagInfo;
	}

	/*
	内部功能:单次盘存标签
	参数:
	@time:盘存超时时间，单位毫秒

	返回值类型:用户自建结构型数据类型TagInfo
	返回值说明:成功返回标签列表对象,
						Antana:存放天线编号;
						RSSI:存放标签最好信号;
						Count:存放标签读取次数；
						PC[2]:两字节的PC值;
						EPC[n]:n字节的EPC值;
						EPCstring：字符串型EPC值，如"010203040506"
						PCstring：字符串型PC值，如"3000"、
	 */
	public TagInfo TagSingleInventory(int time){

		StatusCode = -1;

		TagInfo tagInfo = new TagInfo();

		if(time < 0) return tagInfo;	
		if(Connect_Lable==0) return tagInfo;

		// Mask-free frame in which only the 16-bit time follows the command, so the length byte is
		// 2.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x02,0x02,0x04,0x05,0x06,0x0D};

		send_data[5] = (byte)(time &0xFF);
		send_data[4] = (byte)((time>>8)&0xFF);

		// For 1000 ms the checksum is 0x02 ^ 0x02 ^ 0x03 ^ 0xE8 = 0xEB.
		send_data[6] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[6] ^= send_data[i];
		}
		send_data[7] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		// The reply is parsed at the same offsets as in the masked variant, and waits the same
		// time + 200 polls.
		for(int t = time+200;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x02){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							tagInfo.Count = Frame_buffer.get(i).Data.get(6);
							tagInfo.RSSI = Frame_buffer.get(i).Data.get(7);
								if(tagInfo.RSSI > 127) tagInfo.RSSI -= 256;
							tagInfo.Antana = Frame_buffer.get(i).Data.get(8);
							tagInfo.PC[0] = Frame_buffer.get(i).Data.get(9);
							tagInfo.PC[1] = Frame_buffer.get(i).Data.get(10);
							int EPC_Length = (tagInfo.PC[0]>>3)*2;
							byte[] EPC_temp = new byte[EPC_Length];
							for(int k=0; k<EPC_Length; k++){
								EPC_temp[k] = Frame_buffer.get(i).Data.get(11+k);
								tagInfo.EPCstring += String.format("%02X",EPC_temp[k]);
							}
							tagInfo.EPC = EPC_temp;

							tagInfo.PCstring = String.format("%02X",tagInfo.PC[0])+String.format("%02X",tagInfo.PC[1]);		
							tagInfo.Time = Frame_buffer.get(i).Time;

							Frame_buffer.remove(i);
							return tagInfo;
						}else{
							Frame_buffer.remove(i);
							return tagInfo;
						}
					}
				}
			}
			this.Delay(1);
		}
		return tagInfo;
	}

	/*
	内部功能:周期盘存多标签
	参数:
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@time:盘存超时时间，单位毫秒

	返回值类型:用户自建结构型数据类型TagInfo(链表型)
	返回值说明:成功返回标签列表对象,
						Antana:存放天线编号;
						RSSI:存放标签最好信号;
						Count:存放标签读取的累加次数；
						PC[2]:两字节的PC值;
						EPC[n]:n字节的EPC值;
						EPCstring：字符串型EPC值，如"010203040506"
						PCstring：字符串型PC值，如"3000"
	 */
	public List<TagInfo> TagTimeSpanInventory(SelectPlan select, int time){

		StatusCode = -1;

		List<TagInfo> tagInfo = new ArrayList<TagInfo>(1024);

		if(Connect_Lable==0) return tagInfo;

		if(time < 0) return tagInfo;	
		if(Connect_Lable==0) return tagInfo;

		// The request is identical to TagSingleInventory with a mask, command 0x02 included. Only
		// the reply handling below differs.
		int selectData_Length = select.Data.length;
		int send_data_Length = selectData_Length+14;

		byte[] send_data = new byte[send_data_Length];

		send_data[0] = (byte)0xAA;
		send_data[1] = 0x55;
		send_data[2] = (byte)(send_data_Length-6);
		send_data[3] = 0x02;
		send_data[5] = (byte)(time &0xFF);
		send_data[4] = (byte)((time>>8)&0xFF);
		send_data[6] = select.Bank;
		send_data[7] = select.BitAddress[0];
		send_data[8] = select.BitAddress[1];
		send_data[9] = select.BitAddress[2];
		send_data[10] = select.BitAddress[3];
		send_data[11] = select.BitLength;
		for(int i=0; i<selectData_Length; i++){
			send_data[12+i] = select.Data[i];
		}
		send_data[send_data.length-2] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[send_data.length-2] ^= send_data[i];
		}
		send_data[send_data.length-1] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		// LifePeriod is the wall time in ms elapsed since just after sending. The loop runs until
		// it exceeds time + 100, the extra 100 being added in the loop header.
		int LifePeriod=0;
		long startTime=System.currentTimeMillis();
		// The loop header clears frames older than five seconds and waits 10 ms once before the
		// first poll.
		for(FrameTimeOutClear(5000),this.Delay(10),time+=100;LifePeriod<=time;){

			if(FrameReceive() > 0){
				// Walks Frame_buffer from the end so that removing frame i leaves the indexes
				// still to be visited unchanged.
				for(int i=Frame_buffer.size()-1; i>=0; i--){
					// Frames for other commands are skipped and left in place for their own
					// callers.
					if(Frame_buffer.get(i).Data.get(3)== 0x02){
						StatusCode = Frame_buffer.get(i).Data.get(4);
					}else{
						continue;
					}
					// Frames of 7 bytes or fewer hold no tag records. They are skipped without
					// removal, though their status has already been recorded above.
					if(Frame_buffer.get(i).Data.size() <= 7) continue;
					if(Frame_buffer.get(i).Data.get(4) == 0){
						// Records follow from index 6. Each is count, RSSI, antenna, two PC bytes
						// and an EPC whose length comes from the PC.
						int TagCount = Frame_buffer.get(i).Data.get(5);//标签个数
						int k = 6;//标签数据索引起始位置
						for(int j=0; j<TagCount; j++){
							TagInfo Tag_temp = new TagInfo();
							Tag_temp.Count = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.RSSI = Frame_buffer.get(i).Data.get(k++);
							if(Tag_temp.RSSI > 127) Tag_temp.RSSI -= 256;
							Tag_temp.Antana = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[0] = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[1] = Frame_buffer.get(i).Data.get(k++);
							// With PC 0x3000 a record is 5 + 12 = 17 bytes, so k advances by 17
							// per tag.
							int epc_length = (Tag_temp.PC[0]>>3)*2;
							Tag_temp.EPC = new byte[epc_length];
							for(int p=0; p<epc_length; p++){
								Tag_temp.EPC[p] = Frame_buffer.get(i).Data.get(k++);
								Tag_temp.EPCstring+=String.format("%02X", Tag_temp.EPC[p]);
							}
							Tag_temp.PCstring = String.format("%02X",Tag_temp.PC[0])+String.format("%02X",Tag_temp.PC[1]);		
							Tag_temp.Time = Frame_buffer.get(i).Time;

							// A repeat read of an EPC adds its Count, keeps the stronger RSSI with
							// its antenna, and takes the newer Time. The result holds one entry
							// per distinct EPCstring, in order of first sighting.
							int flag = 0;
							for(TagInfo tag:tagInfo){
								if(Objects.equals(tag.EPCstring, Tag_temp.EPCstring)){				//EPC相同就累加
									tag.Count += Tag_temp.Count;
									// Higher RSSI is stronger, so a -50 reading replaces -60 and
									// the antenna that saw -50 is kept.
									if(tag.RSSI < Tag_temp.RSSI){
										tag.RSSI = Tag_temp.RSSI;
										tag.Antana = Tag_temp.Antana;
									}
									tag.Time = Tag_temp.Time;
									flag = 1;
								}
							}
							if(flag == 0){										//标签没有出现过，就直接加入列表中
								tagInfo.add(Tag_temp);
							}
						}
					}
					// Every 0x02 frame longer than 7 bytes is removed here, whether its status was
					// zero or not.
					Frame_buffer.remove(i);
				}
			}
			this.Delay(1);
			// Elapsed time is measured after each 1 ms wait, so the final pass can run past the
			// limit by up to one poll.
			LifePeriod = (int)(System.currentTimeMillis()-startTime);
		}
		return tagInfo;
	}

	/*
	内部功能:周期盘存多标签
	参数:
	@time:盘存超时时间，单位毫秒

	返回值类型:用户自建结构型数据类型TagInfo(链表型)
	返回值说明:成功返回标签列表对象,
						Antana:存放天线编号;
						RSSI:存放标签最好信号;
						Count:存放标签读取的累加次数；
						PC[2]:两字节的PC值;
						EPC[n]:n字节的EPC值;
						EPCstring：字符串型EPC值，如"001234567812345678123456"
						PCstring：字符串型PC值，如"3000"
	 */
	public List<TagInfo> TagTimeSpanInventory(int time){

		StatusCode = -1;

		List<TagInfo> tagInfo = new ArrayList<TagInfo>(1024);

		if(Connect_Lable==0) return tagInfo;

		if(time < 0) return tagInfo;	

		// Mask-free request as in TagSingleInventory(int). For 1000 ms it reads AA 55 02 02 03 E8
		// EB 0D.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x02,0x02,0x04,0x05,0x06,0x0D};

		send_data[4] = (byte)((time>>8)&0xFF);
		send_data[5] = (byte)(time &0xFF);

		send_data[6] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[6] ^= send_data[i];
		}
		send_data[7] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		int LifePeriod=0;
		long startTime=System.currentTimeMillis();
		// Same collection loop as the masked variant, ending once elapsed time passes time + 100.
		// Even a zero time therefore polls for about 100 ms.
		for(FrameTimeOutClear(5000),this.Delay(10),time+=100;LifePeriod<=time;){

			if(this.FrameReceive() > 0){
				for(int i=Frame_buffer.size()-1; i>=0; i--){
					if(Frame_buffer.get(i).Data.get(3)== 0x02){
						StatusCode = Frame_buffer.get(i).Data.get(4);
					}else{
						continue;
					}
					if(Frame_buffer.get(i).Data.size() <= 7) continue;
					if(Frame_buffer.get(i).Data.get(4) == 0){
						int TagCount = Frame_buffer.get(i).Data.get(5);//标签个数
						int k = 6;//标签数据索引起始位置
						for(int j=0; j<TagCount; j++){
							TagInfo Tag_temp = new TagInfo();
							Tag_temp.Count = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.RSSI = Frame_buffer.get(i).Data.get(k++);
							if(Tag_temp.RSSI > 127) Tag_temp.RSSI -= 256;
							Tag_temp.Antana = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[0] = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[1] = Frame_buffer.get(i).Data.get(k++);
							int epc_length = (Tag_temp.PC[0]>>3)*2;
							Tag_temp.EPC = new byte[epc_length];
							for(int p=0; p<epc_length; p++){
								Tag_temp.EPC[p] = Frame_buffer.get(i).Data.get(k++);
								Tag_temp.EPCstring+=String.format("%02X", Tag_temp.EPC[p]);
							}
							Tag_temp.PCstring = String.format("%02X",Tag_temp.PC[0])+String.format("%02X",Tag_temp.PC[1]);		
							Tag_temp.Time = Frame_buffer.get(i).Time;

							int flag = 0;
							for(TagInfo tag:tagInfo){
								if(Objects.equals(tag.EPCstring, Tag_temp.EPCstring)){				//EPC相同就累加
									tag.Count += Tag_temp.Count;
									if(tag.RSSI < Tag_temp.RSSI){
										tag.RSSI = Tag_temp.RSSI;
										tag.Antana = Tag_temp.Antana;
									}
									tag.Time = Tag_temp.Time;
									flag = 1;
								}
							}
							if(flag == 0){										//标签没有出现过，就直接加入列表中
								tagInfo.add(Tag_temp);
							}
						}
					}
					this.Frame_buffer.remove(i);
				}
			}
			this.Delay(1);

			LifePeriod = (int)(System.currentTimeMillis()-startTime);
		}
		return tagInfo;
	}

	/*
	内部功能:点名写标签
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@write:用户自建结构型数据类型WritePlan,存放点名写
		public class WritePlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
			byte Data[];
		}
	@time:写操作的超时时间，单位毫秒

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean TagWrite(byte[] AccessPassword, SelectPlan select, WritePlan write, int time){

		StatusCode = -1;

		if(Connect_Lable==0) return false;

		// Time must be non-negative and the access password exactly 4 bytes. The select and write
		// plans are used as given and must have Data arrays, possibly empty.
		if(time < 0) return false;	
		if(AccessPassword.length != 4) return false;	

		int selectData_Length = select.Data.length;
		int writeData_Length = write.Data.length;
		// Ten bytes for header, length, command, time and password, 6 selection fields, 6 write
		// fields, both data arrays, then the checksum and 0x0D: 24 + mask + data bytes in all.
		int send_data_Length = 10+6+2+selectData_Length+writeData_Length+1+5;

		byte[] send_data = new byte[send_data_Length];

		// m is the write cursor. After the write data it points at the checksum slot, and after
		// the increment below at the closing 0x0D.
		int m=0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		send_data[m++] = 0x03;
		send_data[m++] = (byte)((time>>8)&0xFF);
		send_data[m++] = (byte)(time &0xFF);
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = select.Bank;
		send_data[m++] = select.BitAddress[0];
		send_data[m++] = select.BitAddress[1];
		send_data[m++] = select.BitAddress[2];
		send_data[m++] = select.BitAddress[3];
		send_data[m++] = select.BitLength;
		for(int n=0; n<selectData_Length; n++){
			send_data[m++] = select.Data[n];
		}

		send_data[m++] = write.Bank;
		send_data[m++] = write.WordAddress[0];
		send_data[m++] = write.WordAddress[1];
		send_data[m++] = write.WordAddress[2];
		send_data[m++] = write.WordAddress[3];
		send_data[m++] = write.WordLength;
		for(int n=0; n<writeData_Length; n++){
			send_data[m++] = write.Data[n];
		}

		// The checksum covers index 2 up to just before m, that is the length byte through the
		// last write data byte.
		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		// Waits time + 100 polls, each one FrameReceive and a 1 ms busy wait, so 500 ms gives
		// about 600 polls.
		for(FrameTimeOutClear(5000),this.Delay(10),time+=100;time-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					// The first frame with command 0x03 decides the outcome, and success needs
					// status 0.
					if(Frame_buffer.get(i).Data.get(3)== 0x03){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:点名读标签
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@read:用户自建结构型数据类型ReadPlan,存放点名读
	    public class ReadPlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
		}
	@time:读操作的超时时间，单位毫秒

	返回值:字节型数组
	返回值说明:点名读的数据，如果没有获取成功，则返回长度为零的数组
	 */
	public byte[] TagRead(byte[] AccessPassword, SelectPlan select, ReadPlan read, int time)
	{
		StatusCode = -1;

		if(Connect_Lable==0) return new byte[0];

		if(time < 0) return new byte[0];	
		if(AccessPassword.length != 4) return new byte[0];	

		int selectData_Length = select.Data.length;
		// 24 bytes plus the mask. No data array follows the read fields, only the checksum and
		// 0x0D.
		int send_data_Length = 10+6+selectData_Length+8;

		byte[] send_data = new byte[send_data_Length];

		int m = 0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		send_data[m++] = 0x04;
		send_data[m++] = (byte)((time>>8)&0xFF);
		send_data[m++] = (byte)(time &0xFF);
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = select.Bank;
		send_data[m++] = select.BitAddress[0];
		send_data[m++] = select.BitAddress[1];
		send_data[m++] = select.BitAddress[2];
		send_data[m++] = select.BitAddress[3];
		send_data[m++] = select.BitLength;
		for(int n=0; n<selectData_Length; n++){
			send_data[m++] = select.Data[n];
		}

		// The read plan fields follow the mask in the same order as a write plan's, but with no
		// data after them.
		send_data[m++] = read.Bank;
		send_data[m++] = read.WordAddress[0];
		send_data[m++] = read.WordAddress[1];
		send_data[m++] = read.WordAddress[2];
		send_data[m++] = read.WordAddress[3];
		send_data[m++] = read.WordLength;

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		for(FrameTimeOutClear(5000),this.Delay(10),time+=100;time-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x04){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							// The whole payload after the status is returned. Byte 2, made
							// unsigned, gives the count and copying starts at index 5, so a length
							// byte of 8 yields 8 bytes.
							int data_len = Frame_buffer.get(i).Data.get(2)&0xFF;
							byte[] data_temp = new byte[data_len];
							for(int n=0; n<data_len; n++){
								data_temp[n] = Frame_buffer.get(i).Data.get(5+n);
							}
							Frame_buffer.remove(i);
							return data_temp;
						}else{
							// A nonzero status returns an empty array, the same result as a
							// timeout, and only StatusCode tells them apart.
							Frame_buffer.remove(i);
							return new byte[0];
						}
					}
				}
			}
			this.Delay(1);
		}
		return new byte[0];
	}
	
	/*
	内部功能:点名锁定标签
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@LockParameter:锁参数,3BYTE的字节型数组,注意不是字符串数组！
	   
	@time:锁操作的超时时间，单位毫秒

	返回值:布尔型
	返回值说明:返回真表示操作成功，假表示操作失败
	 */
	public boolean TagLock(byte[] AccessPassword, SelectPlan select, byte[] LockParameter, int time)
	{
		StatusCode = -1;

		if(time < 0) return false;	
		// The lock parameters must be exactly 3 bytes. This is checked before the connection, so a
		// wrong size fails whether connected or not.
		if(LockParameter.length != 3) return false;
		if(Connect_Lable==0) return false;
		if(AccessPassword.length != 4) return false;	

		int selectData_Length = select.Data.length;
		// 21 bytes plus the mask: 16 leading bytes, the mask, three lock bytes, the checksum and
		// 0x0D.
		int send_data_Length = 10+6+selectData_Length+3+2;

		byte[] send_data = new byte[send_data_Length];

		int m = 0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		send_data[m++] = 0x05;
		send_data[m++] = (byte)((time>>8)&0xFF);
		send_data[m++] = (byte)(time &0xFF);
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = select.Bank;
		send_data[m++] = select.BitAddress[0];
		send_data[m++] = select.BitAddress[1];
		send_data[m++] = select.BitAddress[2];
		send_data[m++] = select.BitAddress[3];
		send_data[m++] = select.BitLength;
		for(int n=0; n<selectData_Length; n++){
			send_data[m++] = select.Data[n];
		}

		// The three lock bytes are copied through unchanged, without being interpreted here.
		send_data[m++] = LockParameter[0];
		send_data[m++] = LockParameter[1];
		send_data[m++] = LockParameter[2];

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		for(FrameTimeOutClear(5000),this.Delay(10),time+=100;time-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x05){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:点名灭标签
	参数:
	@KillPassword:灭标签密码,4BYTE的字节型数组,注意不是字符串数组！
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@time:超时时间,单位毫秒

	返回值:布尔型
	返回值说明:返回真表示操作成功，假表示操作失败
	 */
	public boolean TagKill(byte[] KillPassword, SelectPlan select, int time)
	{
		StatusCode = -1;

		if(time < 0) return false;	
		if(KillPassword.length != 4) return false;
		if(Connect_Lable==0) return false;

		int selectData_Length = select.Data.length;
		// No operation fields follow the mask, so the frame is just 18 bytes plus the mask data.
		int send_data_Length = 10+6+selectData_Length+2;

		byte[] send_data = new byte[send_data_Length];

		int m = 0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		// Command 0x06 keeps the same layout as the other tag commands up to the end of the mask.
		send_data[m++] = 0x06;
		send_data[m++] = (byte)((time>>8)&0xFF);
		send_data[m++] = (byte)(time &0xFF);
		send_data[m++] = KillPassword[0];//灭标签密码
		send_data[m++] = KillPassword[1];
		send_data[m++] = KillPassword[2];
		send_data[m++] = KillPassword[3];

		send_data[m++] = select.Bank;
		send_data[m++] = select.BitAddress[0];
		send_data[m++] = select.BitAddress[1];
		send_data[m++] = select.BitAddress[2];
		send_data[m++] = select.BitAddress[3];
		send_data[m++] = select.BitLength;
		for(int n=0; n<selectData_Length; n++){
			send_data[m++] = select.Data[n];
		}

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		for(FrameTimeOutClear(5000),this.Delay(10),time+=100;time-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x06){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:点名块写标签
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@write:用户自建结构型数据类型WritePlan，存放写列表
		public class WritePlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
			byte Data[];
		}
	@time:超时时间，单位毫秒

	返回值:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean TagBlockWrite(byte[] AccessPassword, SelectPlan select, WritePlan write, int time)
	{
		StatusCode = -1;

		if(time < 0) return false;	
		if(Connect_Lable==0) return false;
		if(AccessPassword.length != 4) return false;	

		int selectData_Length = select.Data.length;
		int writeData_Length = write.Data.length;
		// Same size rule and field order as TagWrite; only the command byte 0x07 differs.
		int send_data_Length = 10+6+2+selectData_Length+writeData_Length+1+5;

		byte[] send_data = new byte[send_data_Length];

		int m=0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		send_data[m++] = 0x07;
		send_data[m++] = (byte)((time>>8)&0xFF);
		send_data[m++] = (byte)(time &0xFF);
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = select.Bank;
		send_data[m++] = select.BitAddress[0];
		send_data[m++] = select.BitAddress[1];
		send_data[m++] = select.BitAddress[2];
		send_data[m++] = select.BitAddress[3];
		send_data[m++] = select.BitLength;
		for(int n=0; n<selectData_Length; n++){
			send_data[m++] = select.Data[n];
		}

		send_data[m++] = write.Bank;
		send_data[m++] = write.WordAddress[0];
		send_data[m++] = write.WordAddress[1];
		send_data[m++] = write.WordAddress[2];
		send_data[m++] = write.WordAddress[3];
		send_data[m++] = write.WordLength;
		for(int n=0; n<writeData_Length; n++){
			send_data[m++] = write.Data[n];
		}

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		// Waits time + 100 polls for a reply with command 0x07, and the first one found decides
		// the result.
		for(FrameTimeOutClear(5000),this.Delay(10),time+=100;time-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x07){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}
	/*
	内部功能:点名块擦除标签
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@erase:用户自建结构型数据类型ErasePlan，声明及参数
		public class ErasePlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
		}
	@time:超时时间，单位毫秒

	返回值:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean TagBlockErase(byte[] AccessPassword, SelectPlan select, ErasePlan erase, int time)
	{
		StatusCode = -1;

		if(time < 0) return false;	
		if(Connect_Lable==0) return false;
		if(AccessPassword.length != 4) return false;	

		int selectData_Length = select.Data.length;
		// Same size as TagRead, with the erase fields taking the read fields' place and no data
		// after them.
		int send_data_Length = 10+6+selectData_Length+8;

		byte[] send_data = new byte[send_data_Length];

		int m=0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		// Command 0x08, which is also the byte the reply is matched on below.
		send_data[m++] = 0x08;
		send_data[m++] = (byte)((time>>8)&0xFF);
		send_data[m++] = (byte)(time &0xFF);
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = select.Bank;
		send_data[m++] = select.BitAddress[0];
		send_data[m++] = select.BitAddress[1];
		send_data[m++] = select.BitAddress[2];
		send_data[m++] = select.BitAddress[3];
		send_data[m++] = select.BitLength;
		for(int n=0; n<selectData_Length; n++){
			send_data[m++] = select.Data[n];
		}

		send_data[m++] = erase.Bank;
		send_data[m++] = erase.WordAddress[0];
		send_data[m++] = erase.WordAddress[1];
		send_data[m++] = erase.WordAddress[2];
		send_data[m++] = erase.WordAddress[3];
		send_data[m++] = erase.WordLength;

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		for(FrameTimeOutClear(5000),this.Delay(10),time+=100;time-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x08){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}
	

	/*
	内部功能:启动周期盘存标签
	参数:
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@time:读取每个标签时的超时时间，单位毫秒

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean TagInventoryStart(SelectPlan select, int time){

		StatusCode = -1;

		if(time < 0) return false;	
		if(Connect_Lable==0) return false;

		int selectData_Length = select.Data.length;
		// Same request layout as the masked TagSingleInventory, but with command 0x11, and only
		// the acknowledgement is awaited.
		int send_data_Length = selectData_Length+14;

		byte[] send_data = new byte[send_data_Length];

		send_data[0] = (byte)0xAA;
		send_data[1] = 0x55;
		send_data[2] = (byte)(send_data_Length-6);
		send_data[3] = 0x11;
		send_data[5] = (byte)(time &0xFF);
		send_data[4] = (byte)((time>>8)&0xFF);
		send_data[6] = select.Bank;
		send_data[7] = select.BitAddress[0];
		send_data[8] = select.BitAddress[1];
		send_data[9] = select.BitAddress[2];
		send_data[10] = select.BitAddress[3];
		send_data[11] = select.BitLength;
		for(int i=0; i<selectData_Length; i++){
			send_data[12+i] = select.Data[i];
		}
		send_data[send_data.length-2] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[send_data.length-2] ^= send_data[i];
		}
		send_data[send_data.length-1] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		// Waits about 100 polls for the acknowledgement. Frames with other command bytes stay in
		// Frame_buffer for TagInfoReceive or other callers.
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== 0x11){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:启动周期盘存标签，超时时间为零
	参数:

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean TagInventoryStart() throws InterruptedException{
		// Passes a zero time, which the int overload accepts because only negative values are
		// refused.
		return this.TagInventoryStart(0);
	}

	/*
	内部功能:启动周期盘存标签
	参数:
	@time:读取每个标签时的超时时间，单位毫秒

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean TagInventoryStart(int time) throws InterruptedException
	{
		StatusCode = -1;

		if(time < 0) return false;	
		if(Connect_Lable==0) return false;

		// Mask-free start frame. With time 0 it is AA 55 02 11 00 00 13 0D, since 0x02 ^ 0x11 =
		// 0x13.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x02,0x11,0x04,0x05,0x06,0x0D};

		send_data[5] = (byte)(time & 0xFF);
		send_data[4] = (byte)((time>>8) & 0xFF);

		send_data[6] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[6] ^= send_data[i];
		}
		send_data[7] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3) == 0x11){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			Thread.sleep(1);
		}
		return false;
	}

	/*
	内部功能:停止周期盘存标签
	参数:

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean TagInventoryStop()
	{
		StatusCode = -1;

		if(Connect_Lable==0) return false;

		// Fixed frame with zero time, whose checksum is 0x02 ^ 0x12 = 0x10.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x02,0x12,0x00,0x00,0x10,0x0D};

		// j-- >= 0 holds for j = 3, 2, 1 and 0. The request is therefore sent up to four times,
		// each followed by up to 1000 polls of about 1 ms.
		for(int j=3,k=1000;j-->=0;){

			DataSend(send_data, 0, send_data.length);
			for(FrameTimeOutClear(5000),this.Delay(10),k=1000;k-->0;){
				if(FrameReceive() > 0){
					for(int i=0; i<Frame_buffer.size(); i++){
						if(Frame_buffer.get(i).Data.get(3) == 0x12){
							StatusCode = Frame_buffer.get(i).Data.get(4);
							if(Frame_buffer.get(i).Data.get(4) == 0){
								// Success empties all of Frame_buffer, discarding any tag frames
								// still waiting, so these should be drained with TagInfoReceive
								// beforehand.
								Frame_buffer.clear();
								return true;
							}else{
								// A nonzero status also empties the buffer but does not end the
								// wait. Polling continues, and the request is sent again once the
								// poll count runs out.
								Frame_buffer.clear();
							}
						}
					}
				}
				this.Delay(1);
			}
		}
		return false;
	}

	/*
	内部功能:启动发射RF信号
	参数:
	@time:存在时间

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean RFsignalStart(int time)
	{
		StatusCode = -1;

		if(time < 0) return false;	
		if(Connect_Lable==0) return false;

		// Byte 6 set to 0x01 starts the signal. RFsignalStop sends the same command 0x20 with 0x00
		// there.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x03,0x20,0x00,0x00,0x01,0x00,0x0D};

		// Time goes in high byte first, and the template's zero bytes 4 and 5 are always replaced.
		send_data[4] = (byte)((time>>8)&0xFF);
		send_data[5] = (byte)(time &0xFF);
		send_data[6] = 0x01;

		send_data[7] = 0;
		for(int i=2; i<(send_data.length-2); i++){
			send_data[7] ^= send_data[i];
		}
		send_data[8] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)==0x20){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:启动发射RF信号，存在时间为零
	参数:

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean RFsignalStart()
	{
		// Zero time passed through to the int overload.
		return this.RFsignalStart(0);
	}

	/*
	内部功能:停止发射RF信号
	参数:

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean RFsignalStop()
	{
		StatusCode = -1;

		if(Connect_Lable==0) return false;

		// Fixed stop frame with zero time and flag 0x00, whose checksum is 0x03 ^ 0x20 = 0x23.
		byte[] send_data = new byte[]{(byte)0xAA,0x55,0x03,0x20,0x00,0x00,0x00,0x23,0x0D};

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		this.Delay(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					// Start and stop replies both carry 0x20, so either method takes whichever
					// such reply it finds first.
					if(Frame_buffer.get(i).Data.get(3)==0x20){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			this.Delay(1);
		}
		return false;
	}

	/*
	内部功能:启动周期盘存并读取标签
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@read:用户自建结构型数据类型ReadPlan,存放点名读
	    public class ReadPlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
		}

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean TagInventoryAndDataReadStart(byte[] AccessPassword, SelectPlan select, ReadPlan read) throws InterruptedException{

		StatusCode = -1;

		if(Connect_Lable==0) return false;
		if(AccessPassword.length != 4) return false;	

		int selectData_Length = select.Data.length;
		int send_data_Length = 10+6+selectData_Length+8;

		byte[] send_data = new byte[send_data_Length];

		int m = 0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		// Command 0xA1 is above 0x7F, so the reply check below casts it to byte. The two time
		// bytes are fixed at zero for this start command.
		send_data[m++] = (byte)0xA1;
		send_data[m++] = 0x00;
		send_data[m++] = 0x00;
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = select.Bank;
		send_data[m++] = select.BitAddress[0];
		send_data[m++] = select.BitAddress[1];
		send_data[m++] = select.BitAddress[2];
		send_data[m++] = select.BitAddress[3];
		send_data[m++] = select.BitLength;
		for(int n=0; n<selectData_Length; n++){
			send_data[m++] = select.Data[n];
		}

		send_data[m++] = read.Bank;
		send_data[m++] = read.WordAddress[0];
		send_data[m++] = read.WordAddress[1];
		send_data[m++] = read.WordAddress[2];
		send_data[m++] = read.WordAddress[3];
		send_data[m++] = read.WordLength;

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					// Only the acknowledgement is consumed here. Later frames with command 0xA1
					// are the ones TagInfoReceive parses into tags with data.
					if(Frame_buffer.get(i).Data.get(3)== (byte)0xA1){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			Thread.sleep(1);
		}
		return false;
	}

	/*
	内部功能:启动周期盘存并读取标签
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@read:用户自建结构型数据类型ReadPlan,存放点名读
	    public class ReadPlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
		}

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean TagInventoryAndDataReadStart(byte[] AccessPassword, ReadPlan read) throws InterruptedException{

		StatusCode = -1;

		if(Connect_Lable==0) return false;
		if(AccessPassword.length != 4) return false;	

		// 18 bytes: 10 leading bytes, the 6 read fields, the checksum and 0x0D, giving a length
		// byte of 12.
		byte[] send_data = new byte[18];

		int m = 0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data.length-6); //2
		send_data[m++] = (byte)0xA1;
		send_data[m++] = 0x00;
		send_data[m++] = 0x00;
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		// Without a mask, the read plan follows the password directly.
		send_data[m++] = read.Bank;
		send_data[m++] = read.WordAddress[0];
		send_data[m++] = read.WordAddress[1];
		send_data[m++] = read.WordAddress[2];
		send_data[m++] = read.WordAddress[3];
		send_data[m++] = read.WordLength;

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)== (byte)0xA1){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			Thread.sleep(1);
		}
		return false;
	}
	/*
	内部功能:周期盘存并读
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@read:用户自建结构型数据类型ReadPlan,存放点名读
	    public class ReadPlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
		}
	@time:盘存超时时间，单位毫秒

	返回值类型:用户自建结构型数据类型TagInfo(链表型)
	返回值说明:成功返回标签列表对象,
						Antana:存放天线编号;
						RSSI:存放标签最好信号;
						Count:存放标签读取的累加次数；
						PC[2]:两字节的PC值;
						EPC[n]:n字节的EPC值;
						EPCstring：字符串型EPC值，如"001234567812345678123456"
						PCstring：字符串型PC值，如"3000"
						Data[n]:标签数据,n字节
	 */
	public List<TagInfo> TagTimeSpanInventoryAndDataRead(byte[] AccessPassword, SelectPlan select, ReadPlan read, int time){

		StatusCode = -1;

		List<TagInfo> tagInfo = new ArrayList<TagInfo>(1024);

		if(Connect_Lable==0) return tagInfo;
		if(time < 0) return tagInfo;		
		if(AccessPassword.length != 4) return tagInfo;	

		int selectData_Length = select.Data.length;
		int send_data_Length = 10+6+selectData_Length+8;

		byte[] send_data = new byte[send_data_Length];

		int m = 0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		// Command 0xA2 carries the time, unlike the zero time bytes of the 0xA1 start command.
		send_data[m++] = (byte)0xA2;
		send_data[m++] = (byte)((time>>8)&0xFF);
		send_data[m++] = (byte)(time &0xFF);
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = select.Bank;
		send_data[m++] = select.BitAddress[0];
		send_data[m++] = select.BitAddress[1];
		send_data[m++] = select.BitAddress[2];
		send_data[m++] = select.BitAddress[3];
		send_data[m++] = select.BitLength;
		for(int n=0; n<selectData_Length; n++){
			send_data[m++] = select.Data[n];
		}

		send_data[m++] = read.Bank;
		send_data[m++] = read.WordAddress[0];
		send_data[m++] = read.WordAddress[1];
		send_data[m++] = read.WordAddress[2];
		send_data[m++] = read.WordAddress[3];
		send_data[m++] = read.WordLength;

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		// Time is counted from just after sending. Unlike TagTimeSpanInventory, no 100 ms margin
		// is added, so polling ends once elapsed time passes time.
		long NowTime = System.currentTimeMillis();
		int LifePeriod = 0;
		for(FrameTimeOutClear(5000),this.Delay(10);LifePeriod<=time;){

			if(FrameReceive() > 0){
				for(int i=Frame_buffer.size()-1; i>=0; i--){
					if(Frame_buffer.get(i).Data.get(3)== (byte)0xA2){
						StatusCode = Frame_buffer.get(i).Data.get(4);
					}else{
						continue;
					}
					if(Frame_buffer.get(i).Data.size() <= 7) continue;
					if(Frame_buffer.get(i).Data.get(4) == 0){
						int TagCount = Frame_buffer.get(i).Data.get(5);//标签个数
						int k = 6;//标签数据索引起始位置
						for(int j=0; j<TagCount; j++){
							TagInfo Tag_temp = new TagInfo();
							Tag_temp.Count = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.RSSI = Frame_buffer.get(i).Data.get(k++);
							if(Tag_temp.RSSI > 127) Tag_temp.RSSI -= 256;
							Tag_temp.Antana = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[0] = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[1] = Frame_buffer.get(i).Data.get(k++);
							int epc_length = (Tag_temp.PC[0]>>3)*2;
							Tag_temp.EPC = new byte[epc_length];
							for(int p=0; p<epc_length; p++){
								Tag_temp.EPC[p] = Frame_buffer.get(i).Data.get(k++);
								Tag_temp.EPCstring+=String.format("%02X", Tag_temp.EPC[p]);
							}
							Tag_temp.PCstring = String.format("%02X",Tag_temp.PC[0])+String.format("%02X",Tag_temp.PC[1]);
							// After the EPC, two bytes give the data size in bits, high byte
							// first. 0x00 0x40 is 64 bits, shifted right by 3 to 8 bytes.
							int data_length = Frame_buffer.get(i).Data.get(k++)<<8;
							data_length += Frame_buffer.get(i).Data.get(k++) & 0xFF;
							data_length >>= 3;
							Tag_temp.Data = new byte[data_length];
							for(int p=0; p<data_length; p++){
								Tag_temp.Data[p] = Frame_buffer.get(i).Data.get(k++);
							}
							// Merging keeps the Data from the first read of each EPC. Later reads
							// of the same EPC update only Count, RSSI, antenna and Time.
							Tag_temp.Time = Frame_buffer.get(i).Time;
							int flag = 0;
							for(TagInfo tag:tagInfo){
								if(Objects.equals(tag.EPCstring, Tag_temp.EPCstring)){				//EPC相同就累加
									tag.Count += Tag_temp.Count;
									if(tag.RSSI < Tag_temp.RSSI){
										tag.RSSI = Tag_temp.RSSI;
										tag.Antana = Tag_temp.Antana;
									}
									tag.Time = Tag_temp.Time;
									flag = 1;
								}
							}
							if(flag == 0){										//标签没有出现过，就直接加入列表中
								tagInfo.add(Tag_temp);
							}
						}
						Frame_buffer.remove(i);
						continue;															//帧已在上面移除，跳过本次循环
					}
					// Frames with a nonzero status are removed here without being parsed.
					Frame_buffer.remove(i);
				}
			}
			this.Delay(1);
			LifePeriod=(int)(System.currentTimeMillis()-NowTime);
		}
		return tagInfo;
	}

	/*
	内部功能:周期盘存并读
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@read:用户自建结构型数据类型ReadPlan,存放点名读
	    public class ReadPlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
		}
	@time:盘存超时时间，单位毫秒

	返回值类型:用户自建结构型数据类型TagInfo(链表型)
	返回值说明:成功返回标签列表对象,
						Antana:存放天线编号;
						RSSI:存放标签最好信号;
						Count:存放标签读取的累加次数；
						PC[2]:两字节的PC值;
						EPC[n]:n字节的EPC值;
						EPCstring：字符串型EPC值，如"001234567812345678123456"
						PCstring：字符串型PC值，如"3000"
						Data[n]:标签数据,n字节
	 */
	public List<TagInfo> TagTimeSpanInventoryAndDataRead(byte[] AccessPassword, ReadPlan read, int time){

		StatusCode = -1;

		List<TagInfo> tagInfo = new ArrayList<TagInfo>(1024);

		if(Connect_Lable==0) return tagInfo;
		if(time < 0) return tagInfo;		
		if(AccessPassword.length != 4) return tagInfo;	

		// 18-byte request without a mask, with the time in bytes 4 and 5 as in the masked form.
		byte[] send_data = new byte[18];

		int m = 0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data.length-6);
		send_data[m++] = (byte)0xA2;
		send_data[m++] = (byte)((time>>8)&0xFF);
		send_data[m++] = (byte)(time &0xFF);
		send_data[m++] = AccessPassword[0];		//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = read.Bank;
		send_data[m++] = read.WordAddress[0];
		send_data[m++] = read.WordAddress[1];
		send_data[m++] = read.WordAddress[2];
		send_data[m++] = read.WordAddress[3];
		send_data[m++] = read.WordLength;

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		long NowTime = System.currentTimeMillis();
		int LifePeriod = 0;
		// Same collection loop as the masked form, ending once elapsed wall time passes time.
		for(FrameTimeOutClear(5000),this.Delay(10);LifePeriod<=time;){

			if(FrameReceive() > 0){
				for(int i=Frame_buffer.size()-1; i>=0; i--){
					if(Frame_buffer.get(i).Data.get(3)== (byte)0xA2){
						StatusCode = Frame_buffer.get(i).Data.get(4);
					}else{
						continue;
					}
					if(Frame_buffer.get(i).Data.size() <= 7) continue;
					if(Frame_buffer.get(i).Data.get(4) == 0){
						int TagCount = Frame_buffer.get(i).Data.get(5);//标签个数
						int k = 6;//标签数据索引起始位置
						for(int j=0; j<TagCount; j++){
							TagInfo Tag_temp = new TagInfo();
							Tag_temp.Count = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.RSSI = Frame_buffer.get(i).Data.get(k++);
							if(Tag_temp.RSSI > 127) Tag_temp.RSSI -= 256;
							Tag_temp.Antana = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[0] = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[1] = Frame_buffer.get(i).Data.get(k++);
							int epc_length = (Tag_temp.PC[0]>>3)*2;
							Tag_temp.EPC = new byte[epc_length];
							for(int p=0; p<epc_length; p++){
								Tag_temp.EPC[p] = Frame_buffer.get(i).Data.get(k++);
								Tag_temp.EPCstring+=String.format("%02X", Tag_temp.EPC[p]);
							}
							Tag_temp.PCstring = String.format("%02X",Tag_temp.PC[0])+String.format("%02X",Tag_temp.PC[1]);
							int data_length = Frame_buffer.get(i).Data.get(k++)<<8;
							data_length += Frame_buffer.get(i).Data.get(k++) & 0xFF;
							data_length >>= 3;
							Tag_temp.Data = new byte[data_length];
							for(int p=0; p<data_length; p++){
								Tag_temp.Data[p] = Frame_buffer.get(i).Data.get(k++);
							}
							Tag_temp.Time = Frame_buffer.get(i).Time;
							int flag = 0;
							for(TagInfo tag:tagInfo){
								if(Objects.equals(tag.EPCstring, Tag_temp.EPCstring)){				//EPC相同就累加
									tag.Count += Tag_temp.Count;
									if(tag.RSSI < Tag_temp.RSSI){
										tag.RSSI = Tag_temp.RSSI;
										tag.Antana = Tag_temp.Antana;
									}
									tag.Time = Tag_temp.Time;
									flag = 1;
								}
							}
							if(flag == 0){										//标签没有出现过，就直接加入列表中
								tagInfo.add(Tag_temp);
							}
						}
						Frame_buffer.remove(i);
						continue;															//帧已在上面移除，跳过本次循环
					}
					Frame_buffer.remove(i);
				}
			}
			this.Delay(1);
			LifePeriod=(int)(System.currentTimeMillis()-NowTime);
		}
		return tagInfo;
	}

	/*
	内部功能:启动周期盘存并写
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@write:用户自建结构型数据类型WritePlan，存放写列表
		public class WritePlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
			byte Data[];
		}

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean TagInventoryAndDataWriteStart(byte[] AccessPassword, SelectPlan select, WritePlan write) throws InterruptedException
	{
		StatusCode = -1;

		if(Connect_Lable==0) return false;
		if(AccessPassword.length != 4) return false;	

		int selectData_Length = select.Data.length;
		int writeData_Length = write.Data.length;
		// Same size rule as TagWrite. The time bytes are zero for this start command.
		int send_data_Length = 10+6+2+selectData_Length+writeData_Length+1+5;

		byte[] send_data = new byte[send_data_Length];

		int m=0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		send_data[m++] = (byte)0xA3;
		send_data[m++] = 0x00;
		send_data[m++] = 0x00;
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = select.Bank;
		send_data[m++] = select.BitAddress[0];
		send_data[m++] = select.BitAddress[1];
		send_data[m++] = select.BitAddress[2];
		send_data[m++] = select.BitAddress[3];
		send_data[m++] = select.BitLength;
		for(int n=0; n<selectData_Length; n++){
			send_data[m++] = select.Data[n];
		}

		send_data[m++] = write.Bank;
		send_data[m++] = write.WordAddress[0];
		send_data[m++] = write.WordAddress[1];
		send_data[m++] = write.WordAddress[2];
		send_data[m++] = write.WordAddress[3];
		send_data[m++] = write.WordLength;
		for(int n=0; n<writeData_Length; n++){
			send_data[m++] = write.Data[n];
		}

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					// Only the 0xA3 acknowledgement is taken here. Later 0xA3 frames are parsed by
					// TagInfoReceive as single-tag records.
					if(Frame_buffer.get(i).Data.get(3)==(byte)0xA3){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			Thread.sleep(1);
		}
		return false;
	}

	/*
	内部功能:启动周期盘存并写
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@write:用户自建结构型数据类型WritePlan，存放写列表
		public class WritePlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
			byte Data[];
		}

	返回值类型:布尔型
	返回值说明:返回真表示设置成功，返回假表示设置失败
	 */
	public boolean TagInventoryAndDataWriteStart(byte[] AccessPassword, WritePlan write) throws InterruptedException
	{
		StatusCode = -1;

		if(Connect_Lable==0) return false;
		if(AccessPassword.length != 4) return false;	

		int writeData_Length = write.Data.length;
		// 18 bytes plus the write data: 10 leading bytes, 6 write fields, the data, the checksum
		// and 0x0D.
		int send_data_Length = 10+6+writeData_Length+2;

		byte[] send_data = new byte[send_data_Length];

		int m=0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		send_data[m++] = (byte)0xA3;
		send_data[m++] = 0x00;
		send_data[m++] = 0x00;
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = write.Bank;
		send_data[m++] = write.WordAddress[0];
		send_data[m++] = write.WordAddress[1];
		send_data[m++] = write.WordAddress[2];
		send_data[m++] = write.WordAddress[3];
		send_data[m++] = write.WordLength;
		for(int n=0; n<writeData_Length; n++){
			send_data[m++] = write.Data[n];
		}

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		FrameTimeOutClear(5000);
		Thread.sleep(10);
		for(int t = 100;t-->0;){
			if(FrameReceive() > 0){
				for(int i=0; i<Frame_buffer.size(); i++){
					if(Frame_buffer.get(i).Data.get(3)==(byte)0xA3){
						StatusCode = Frame_buffer.get(i).Data.get(4);
						if(Frame_buffer.get(i).Data.get(4) == 0){
							Frame_buffer.remove(i);
							return true;
						}else{
							Frame_buffer.remove(i);
							return false;
						}
					}
				}
			}
			Thread.sleep(1);
		}
		return false;
	}

	/*
	内部功能:长时间盘存多标签
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@select:用户自建结构型数据类型SelectPlan，存放选择列表
	   	public class SelectPlan {
			public byte Bank;
			public byte BitAddress[] = new byte[4];
			public byte BitLength;
			public byte Data[];
		}
	@write:用户自建结构型数据类型WritePlan，存放写列表
		public class WritePlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
			byte Data[];
		}
	@time:盘存超时时间，单位毫秒

	返回值类型:用户自建结构型数据类型TagInfo(链表型)
	返回值说明:成功返回标签列表对象,
						Antana:存放天线编号;
						RSSI:存放标签最好信号;
						Count:存放标签读取的累加次数；
						PC[2]:两字节的PC值;
						EPC[n]:n字节的EPC值;
						EPCstring：字符串型EPC值，如"001234567812345678123456"
						PCstring：字符串型PC值，如"3000"
	 */
	public List<TagInfo> TagTimeSpanInventoryAndDataWrite(byte[] AccessPassword, SelectPlan select, WritePlan write, int time){

		StatusCode = -1;

		List<TagInfo> tagInfo = new ArrayList<TagInfo>(1024);

		if(Connect_Lable==0) return tagInfo;
		if(time < 0) return tagInfo;		
		if(AccessPassword.length != 4) return tagInfo;	

		int selectData_Length = select.Data.length;
		int writeData_Length = write.Data.length;
		int send_data_Length = 10+6+2+selectData_Length+writeData_Length+1+5;

		byte[] send_data = new byte[send_data_Length];

		int m=0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		// Command 0xA4 with the time included. Replies are collected as in TagTimeSpanInventory,
		// but matched on 0xA4.
		send_data[m++] = (byte)0xA4;
		send_data[m++] = (byte)((time>>8)&0xFF);
		send_data[m++] = (byte)(time &0xFF);
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = select.Bank;
		send_data[m++] = select.BitAddress[0];
		send_data[m++] = select.BitAddress[1];
		send_data[m++] = select.BitAddress[2];
		send_data[m++] = select.BitAddress[3];
		send_data[m++] = select.BitLength;
		for(int n=0; n<selectData_Length; n++){
			send_data[m++] = select.Data[n];
		}

		send_data[m++] = write.Bank;
		send_data[m++] = write.WordAddress[0];
		send_data[m++] = write.WordAddress[1];
		send_data[m++] = write.WordAddress[2];
		send_data[m++] = write.WordAddress[3];
		send_data[m++] = write.WordLength;
		for(int n=0; n<writeData_Length; n++){
			send_data[m++] = write.Data[n];
		}

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		long NowTime = System.currentTimeMillis();
		int LifePeriod = 0;
		for(FrameTimeOutClear(5000),this.Delay(10);LifePeriod<=time;){

			if(FrameReceive() > 0){
				for(int i=Frame_buffer.size()-1; i>=0; i--){
					if(Frame_buffer.get(i).Data.get(3)== (byte)0xA4){
						StatusCode = Frame_buffer.get(i).Data.get(4);
					}else{
						continue;
					}
					if(Frame_buffer.get(i).Data.size() <= 7) continue;
					if(Frame_buffer.get(i).Data.get(4) == 0){
						int TagCount = Frame_buffer.get(i).Data.get(5);//标签个数
						int k = 6;//标签数据索引起始位置
						for(int j=0; j<TagCount; j++){
							TagInfo Tag_temp = new TagInfo();
							Tag_temp.Count = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.RSSI = Frame_buffer.get(i).Data.get(k++);
							if(Tag_temp.RSSI > 127) Tag_temp.RSSI -= 256;
							Tag_temp.Antana = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[0] = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[1] = Frame_buffer.get(i).Data.get(k++);
							int epc_length = (Tag_temp.PC[0]>>3)*2;
							Tag_temp.EPC = new byte[epc_length];
							for(int p=0; p<epc_length; p++){
								Tag_temp.EPC[p] = Frame_buffer.get(i).Data.get(k++);
								Tag_temp.EPCstring+=String.format("%02X", Tag_temp.EPC[p]);
							}
							Tag_temp.PCstring = String.format("%02X",Tag_temp.PC[0])+String.format("%02X",Tag_temp.PC[1]);
							// Records here have no data field, so the next record starts right
							// after the EPC.
							Tag_temp.Time = Frame_buffer.get(i).Time;

							int flag = 0;
							for(TagInfo tag:tagInfo){
								if(Objects.equals(tag.EPCstring, Tag_temp.EPCstring)){				//EPC相同就累加
									tag.Count += Tag_temp.Count;
									if(tag.RSSI < Tag_temp.RSSI){
										tag.RSSI = Tag_temp.RSSI;
										tag.Antana = Tag_temp.Antana;
									}
									tag.Time = Tag_temp.Time;
									flag = 1;
								}
							}
							if(flag == 0){										//标签没有出现过，就直接加入列表中
								tagInfo.add(Tag_temp);
							}
						}
						Frame_buffer.remove(i);
						continue;															//帧已在上面移除，跳过本次循环
					}
					Frame_buffer.remove(i);
				}
			}
			this.Delay(1);
			LifePeriod=(int)(System.currentTimeMillis()-NowTime);
		}
		return tagInfo;
	}

	/*
	内部功能:长时间盘存多标签
	参数:
	@AccessPassword:访问密码,4BYTE的字节型数组,注意不是字符串数组！
	@write:用户自建结构型数据类型WritePlan，存放写列表
		public class WritePlan {
			byte Bank;
			byte WordAddress[] = new byte[4];
			byte WordLength;
			byte Data[];
		}
	@time:盘存超时时间，单位毫秒

	返回值类型:用户自建结构型数据类型TagInfo(链表型)
	返回值说明:成功返回标签列表对象,
						Antana:存放天线编号;
						RSSI:存放标签最好信号;
						Count:存放标签读取的累加次数；
						PC[2]:两字节的PC值;
						EPC[n]:n字节的EPC值;
						EPCstring：字符串型EPC值，如"001234567812345678123456"
						PCstring：字符串型PC值，如"3000"
	 */
	public List<TagInfo> TagTimeSpanInventoryAndDataWrite(byte[] AccessPassword, WritePlan write, int time){

		StatusCode = -1;

		List<TagInfo> tagInfo = new ArrayList<TagInfo>(1024);

		if(Connect_Lable==0) return tagInfo;
		if(time < 0) return tagInfo;		
		if(AccessPassword.length != 4) return tagInfo;	

		int writeData_Length = write.Data.length;
		// Mask-free frame of 18 bytes plus the write data.
		int send_data_Length = 10+6+writeData_Length+2;

		byte[] send_data = new byte[send_data_Length];

		int m=0;
		send_data[m++] = (byte)0xAA;
		send_data[m++] = 0x55;
		send_data[m++] = (byte)(send_data_Length-6); //2
		send_data[m++] = (byte)0xA4;
		send_data[m++] = (byte)((time>>8)&0xFF);
		send_data[m++] = (byte)(time &0xFF);
		send_data[m++] = AccessPassword[0];//6
		send_data[m++] = AccessPassword[1];
		send_data[m++] = AccessPassword[2];
		send_data[m++] = AccessPassword[3];

		send_data[m++] = write.Bank;
		send_data[m++] = write.WordAddress[0];
		send_data[m++] = write.WordAddress[1];
		send_data[m++] = write.WordAddress[2];
		send_data[m++] = write.WordAddress[3];
		send_data[m++] = write.WordLength;
		for(int n=0; n<writeData_Length; n++){
			send_data[m++] = write.Data[n];
		}

		send_data[m] = 0;
		for(int i=2; i<(m); i++){
			send_data[m] ^= send_data[i];
		}
		m++;
		send_data[m] = 0x0D;

		DataSend(send_data, 0, send_data.length);
		long NowTime = System.currentTimeMillis();
		int LifePeriod = 0;
		// Polling ends once elapsed wall time passes time, with no margin added.
		for(FrameTimeOutClear(5000),this.Delay(10);LifePeriod<=time;){

			if(FrameReceive() > 0){
				for(int i=Frame_buffer.size()-1; i>=0; i--){
					if(Frame_buffer.get(i).Data.get(3)== (byte)0xA4){
						StatusCode = Frame_buffer.get(i).Data.get(4);
					}else{
						continue;
					}
					if(Frame_buffer.get(i).Data.size() <= 7) continue;
					if(Frame_buffer.get(i).Data.get(4) == 0){
						int TagCount = Frame_buffer.get(i).Data.get(5);//标签个数
						int k = 6;//标签数据索引起始位置
						for(int j=0; j<TagCount; j++){
							TagInfo Tag_temp = new TagInfo();
							Tag_temp.Count = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.RSSI = Frame_buffer.get(i).Data.get(k++);
							if(Tag_temp.RSSI > 127) Tag_temp.RSSI -= 256;
							Tag_temp.Antana = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[0] = Frame_buffer.get(i).Data.get(k++);
							Tag_temp.PC[1] = Frame_buffer.get(i).Data.get(k++);
							int epc_length = (Tag_temp.PC[0]>>3)*2;
							Tag_temp.EPC = new byte[epc_length];
							for(int p=0; p<epc_length; p++){
								Tag_temp.EPC[p] = Frame_buffer.get(i).Data.get(k++);
								Tag_temp.EPCstring+=String.format("%02X", Tag_temp.EPC[p]);
							}
							Tag_temp.PCstring = String.format("%02X",Tag_temp.PC[0])+String.format("%02X",Tag_temp.PC[1]);
							Tag_temp.Time = Frame_buffer.get(i).Time;

							int flag = 0;
							for(TagInfo tag:tagInfo){
								if(Objects.equals(tag.EPCstring, Tag_temp.EPCstring)){				//EPC相同就累加
									tag.Count += Tag_temp.Count;
									if(tag.RSSI < Tag_temp.RSSI){
										tag.RSSI = Tag_temp.RSSI;
										tag.Antana = Tag_temp.Antana;
									}
									tag.Time = Tag_temp.Time;
									flag = 1;
								}
							}
							if(flag == 0){										//标签没有出现过，就直接加入列表中
								tagInfo.add(Tag_temp);
							}
						}
						Frame_buffer.remove(i);
						continue;															//帧已在上面移除，跳过本次循环
					}
					Frame_buffer.remove(i);
				}
			}
			this.Delay(1);
			LifePeriod=(int)(System.currentTimeMillis()-NowTime);
		}
		return tagInfo;
	}

	/**
	 * Writes only when a socket exists and reports connected. IO errors are printed, not thrown,
	 * so a failed send shows up to callers only as a reply wait that runs out.
	 */
	void DataSend(byte[] buffer,int offset,int count){
		if(ClientSocket!=null && ClientSocket.isConnected()==true){

			try {
				// The stream is fetched from the socket on each call and given the frame in one
				// write.
				ClientSocket.getOutputStream().write(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Makes a single FrameReceive pass and parses the single-tag frames already buffered, without
	 * waiting. While a started inventory runs, it has to be called repeatedly to collect results.
	 */
	public List<TagInfo> TagInfoReceive(){

		StatusCode = -1;

		List<TagInfo> tagInfo = new ArrayList<TagInfo>(1024);

		if(Connect_Lable==0) return tagInfo;

		int Frame_Num = FrameReceive();

		if(Frame_Num > 0){
			// The downward walk visits the newest frames first, so within one call tags appear in
			// reverse order of arrival.
			for(int i=Frame_buffer.size()-1; i>=0; i--){

				// Stops at 1024 tags. Frames not yet visited stay buffered for the next call.
				if(tagInfo.size() >= 1024) return tagInfo;

				// Command bytes 0x01 and 0xA3 share one record layout. 0xA3 matches
				// TagInventoryAndDataWriteStart's command, and no method here sends 0x01.
				if( ((Frame_buffer.get(i).Data.get(3) & 0xFF) == 0x01) | ((Frame_buffer.get(i).Data.get(3) & 0xFF) == 0xA3) ){

					StatusCode = Frame_buffer.get(i).Data.get(4);

					// Short frames are skipped and stay in the buffer, though their status is
					// still recorded.
					if(Frame_buffer.get(i).Data.size() <= 7) continue;

					if(Frame_buffer.get(i).Data.get(4) == 0){

						TagInfo Tag_temp = new TagInfo();

						// There is no tag count byte here, so the record starts at index 5.
						Tag_temp.Count = Frame_buffer.get(i).Data.get(5);
						Tag_temp.RSSI = Frame_buffer.get(i).Data.get(6);
						if(Tag_temp.RSSI > 127) Tag_temp.RSSI -= 256;
						Tag_temp.Antana = Frame_buffer.get(i).Data.get(7);
						Tag_temp.PC[0] = Frame_buffer.get(i).Data.get(8);
						Tag_temp.PC[1] = Frame_buffer.get(i).Data.get(9);

						// The EPC length is the length byte minus 5, for the count, RSSI, antenna
						// and two PC bytes. A length byte of 17 gives a 12-byte EPC.
						int EPC_Length = Frame_buffer.get(i).Data.get(2);
						if(EPC_Length < 0) EPC_Length += 128;
						EPC_Length -= 5;

						byte[] EPC_temp = new byte[EPC_Length];
						for(int k=0; k<EPC_Length; k++){
							EPC_temp[k] = Frame_buffer.get(i).Data.get(10+k);
							Tag_temp.EPCstring += String.format("%02X",EPC_temp[k]);
						}
						Tag_temp.EPC = EPC_temp;

						Tag_temp.PCstring = String.format("%02X",Tag_temp.PC[0])+String.format("%02X",Tag_temp.PC[1]);		
						Tag_temp.Time = Frame_buffer.get(i).Time;

						// No merging by EPC here, so each frame yields its own entry.
						tagInfo.add(Tag_temp);
					}
					Frame_buffer.remove(i);
				}else if( (Frame_buffer.get(i).Data.get(3) & 0xFF )== 0xA1){

					// 0xA1 frames, matching TagInventoryAndDataReadStart's command, add a data
					// field after the EPC.
					StatusCode = Frame_buffer.get(i).Data.get(4);

					if(Frame_buffer.get(i).Data.size() <= 7) continue;

					if(Frame_buffer.get(i).Data.get(4) == 0){

						TagInfo Tag_temp = new TagInfo();

						int n = 5;
						Tag_temp.Count = Frame_buffer.get(i).Data.get(n++);
						Tag_temp.RSSI = Frame_buffer.get(i).Data.get(n++);
						if(Tag_temp.RSSI > 127) Tag_temp.RSSI -= 256;
						Tag_temp.Antana = Frame_buffer.get(i).Data.get(n++);
						Tag_temp.PC[0] = Frame_buffer.get(i).Data.get(n++);
						Tag_temp.PC[1] = Frame_buffer.get(i).Data.get(n++);

						int EPC_Length = (Tag_temp.PC[0]>>3)*2;
						byte[] EPC_temp = new byte[EPC_Length];
						for(int k=0; k<EPC_Length; k++){
							EPC_temp[k] = Frame_buffer.get(i).Data.get(n++);
							Tag_temp.EPCstring += String.format("%02X",EPC_temp[k]);
						}
						Tag_temp.EPC = EPC_temp;

						Tag_temp.PCstring = String.format("%02X",Tag_temp.PC[0])+String.format("%02X",Tag_temp.PC[1]);	

						// The data size arrives in bits and is turned into bytes, as in
						// TagTimeSpanInventoryAndDataRead, so 0x00 0x40 gives 8 bytes.
						int Data_Length = Frame_buffer.get(i).Data.get(n++)<<8;
						Data_Length += Frame_buffer.get(i).Data.get(n++) & 0xFF;
						Data_Length >>= 3;

						byte[] Data_temp = new byte[Data_Length];
						for(int k=0; k<Data_Length; k++){
							Data_temp[k] = Frame_buffer.get(i).Data.get(n++);
						}
						Tag_temp.Data = Data_temp;
						Tag_temp.Time = Frame_buffer.get(i).Time;

						tagInfo.add(Tag_temp);

					}

					// Each 0xA1 frame visited is removed whatever its status, unless it was
					// skipped as short.
					Frame_buffer.remove(i);
				}
			}

		}
		return tagInfo;
	}

	/**
	 * Reads the bytes the socket reports as available, then extracts every complete, checked
	 * frame. Returns how many frames it parsed in this call.
	 */
	public int FrameReceive(){

		int Frame_Num = 0;
		int DataLen = 0;
		int j,k;
		int FrameLen;
		byte CRC_data;
		int CRC_index;

		// Caps the read so Receive_buffer never grows past 4096 bytes. When the buffer is full,
		// nothing is read.
		int DataLen_max = 4096 - Receive_buffer.size();
		try {
			DataLen = ClientSocket.getInputStream().available();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(DataLen > DataLen_max) DataLen = DataLen_max;
		// With nothing new to read, the call returns before scanning, so bytes already buffered
		// are examined only when more data arrives.
		if(DataLen == 0) return Frame_Num;

		byte[] RXData = new byte[DataLen];
		try {
			ClientSocket.getInputStream().read(RXData);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Receive_buffer.addAll(byteToList(RXData));

		// The loop needs at least 7 bytes, the size of a frame with a zero length byte.
		if(Receive_buffer.size() < 6) return Frame_Num;

		while(Receive_buffer.size() >= 7){
			// Replies start with 0xBB 0xDD. Any other leading byte is dropped, one at a time,
			// until a header lines up.
			if( ((Receive_buffer.get(0) & 0xFF) == 0xBB) && ((Receive_buffer.get(1) & 0xFF) == 0xDD) ){

				// Total size is the unsigned length byte plus 7: header 2, length, command,
				// status, payload, checksum and 0x0D. A length byte of 0 gives the smallest frame,
				// for example BB DD 00 70 00 70 0D.
				FrameLen = Receive_buffer.get(2);
				if(FrameLen <0 ) FrameLen += 256;
				FrameLen += 7;
				// An incomplete frame ends the scan and waits in the buffer for more bytes.
				if(FrameLen > Receive_buffer.size()) return Frame_Num;
				// A missing 0x0D at the expected end makes the header count as false. Dropping
				// only the first byte lets the scan find a later header inside the same bytes.
				if(Receive_buffer.get(FrameLen-1) != 0x0D){
					Receive_buffer.remove(0);
					continue;
				}

				// XOR from the length byte up to just before the checksum. In BB DD 00 70 00 70 0D
				// that is 0x00 ^ 0x70 ^ 0x00 = 0x70, which matches byte 5.
				CRC_data = 0;
				CRC_index = FrameLen-2;
				for(j=2; j<CRC_index; j++){
					CRC_data^=Receive_buffer.get(j);
				}
				if(Receive_buffer.get(CRC_index) != CRC_data){
					Receive_buffer.remove(0);
					continue;
				}

				FrameMessage OneFrame = new FrameMessage();
				// Each frame is stamped with its arrival time, which FrameTimeOutClear and the
				// TagInfo Time fields rely on.
				OneFrame.Time = new Date(System.currentTimeMillis());
				for(j=0; j<FrameLen; j++){
					OneFrame.Data.add(Receive_buffer.get(j));
				}
				// When Frame_buffer already holds 4096 frames, the new frame is dropped but still
				// counted and cleared from the byte buffer.
				if(Frame_buffer.size()<4096) Frame_buffer.add(OneFrame);

				// Removes the consumed frame bytes one at a time from the front of the list.
				k=FrameLen;
				while((k--)>0) Receive_buffer.remove(0);
				Frame_Num++;
			}else{
				Receive_buffer.remove(0);
			}
		}

		return Frame_Num;
	}

	/**
	 * Boxes each byte into a new list so it can be appended to Receive_buffer with addAll.
	 */
	private List<Byte> byteToList(byte[] data){
		List<Byte> list=new ArrayList<Byte>();
		for(int i=0;i<data.length;i++){
			list.add(data[i]);
		}
		return list;
	}

	/**
	 * Removes frames older than MilliSecond, measured against one timestamp taken at entry, and
	 * returns how many were removed. A frame whose age exactly equals the limit is kept.
	 */
	public int FrameTimeOutClear(int MilliSecond){

		int counter = 0;
		int i;
		int LifePeriod;

		long NowTime = System.currentTimeMillis();

		int BufferLength = Frame_buffer.size();
		if(BufferLength < 1) return counter;

		// The index advances only when nothing is removed, because a removal shifts the next frame
		// into position i.
		for(i=0; i< BufferLength; ){
			LifePeriod = (int)(NowTime-Frame_buffer.get(i).Time.getTime());
			if(LifePeriod>MilliSecond){
				Frame_buffer.remove(i);
				BufferLength--;
				counter++;
			}else{
				i++;
			}
		}

		return counter;
	}
	
	/**
	 * Spins on the wall clock instead of sleeping, so the thread stays busy and cannot be
	 * interrupted. Delay(1) returns once the millisecond counter has moved at least one past the
	 * start.
	 */
	public void Delay(int ms){
		long current = System.currentTimeMillis();
		while(current+ms>System.currentTimeMillis()){
		}
	}
	
	/**
	 * The parameter shadows the field of the same name, so callers pass the status explicitly,
	 * usually the StatusCode field.
	 */
	public String StatusCodeTranslate(byte StatusCode){
		
		switch(StatusCode){
		case (byte)0:
			return "SUCCESS_CODE";
		// Every command sets -1 before sending, so this name covers refused arguments, no
		// connection and no matching reply alike.
		case (byte)-1:
			return "FAULT_COMMUNICATION OR PARAMETER";
		case(byte)16:
			return "FAULT_MSG_WRONG_NUMBER_OF_DATA";
		case(byte)17:
			return "FAULT_INVALID_OPCODE";
		case(byte)18:
			return "FAULT_UNIMPLEMENTED_OPCODE";
		case(byte)19:
			return "FAULT_MSG_POWER_TOO_HIGH";
		case(byte)20:
			return "FAULT_MSG_INVALID_FREQ_RECEIVED";
		case(byte)21:
			return "FAULT_MSG_INVALID_PARAMETER_VALUE";
		case(byte)22:
			return "FAULT_MSG_POWER_TOO_LOW";
		case(byte)23:
			return "FAULT_MSG_WRONG_NUM_BITS_TO_TX";
		case(byte)24:
			return "FAULT_MSG_TIMEOUT_TOO_LONG";
		case(byte)25:
			return "FAULT_UNIMPLEMENTED_FEATURE";
		case(byte)26:
			return "FAULT_INVALID_BAUD_RATE";
		case(byte)64:
			return "FAULT_NO_TAGS_FOUND";
		case(byte)65:
			return "FAULT_WRITE_PASSED_LOCK_FAILED";
		case(byte)66:
			return "FAULT_PROTOCOL_NO_DATA_READ";
		case(byte)67:
			return "FAULT_AFE_NOT_ON";
		case(byte)68:
			return "FAULT_PROTOCOL_WRITE_FAILED";
		case(byte)69:
			return "FAULT_NOT_IMPLEMENTED_FOR_THIS_PROTOCOL";
		case(byte)70:
			return "FAULT_PROTOCOL_INVALID_WRITE_DATA";
		case(byte)71:
			return "FAULT_PROTOCOL_INVALID_ADDRESS";
		case(byte)72:
			return "FAULT_GENERAL_TAG_ERROR";
		case(byte)73:
			return "FAULT_DATA_TOO_LARGE";
		case(byte)74:
			return "FAULT_PROTOCOL_INVALID_KILL_PASSWORD";
		case(byte)75:
			return "FAULT_TEST_FAILED";
		case(byte)76:
			return "FAULT_PROTOCOL_KILL_FAILED";
		case(byte)77:
			return "FAULT_PROTOCOL_BIT_DECODING_FAILED";
		case(byte)78:
			return "FAULT_PROTOCOL_INVALID_EPC";
		case(byte)79:
			return "FAULT_PROTOCOL_INVALID_NUM_DATA";
		case(byte)81:
			return "FAULT_GEN2_PROTOCOL_OTHER_ERROR";
		case(byte)82:
			return "FAULT_GEN2_PROTOCOL_MEMORY_OVERRUN_BAD_PC";
		case(byte)83:
			return"FAULT_GEN2_PROTOCOL_MEMORY_LOCKED";
		case(byte)84:
			return"FAULT_GEN2_PROTOCOL_INSUFFICIENT_POWER";
		case(byte)85:
			return"FAULT_GEN2_PROTOCOL_NON_SPECIFIC_ERROR";
		case(byte)86:
			return"FAULT_GEN2_PROTOCOL_UNKNOWN_ERROR";
		case(byte)87:
			return "FAULT_VERIFY_FAILED";
		case(byte)112:
			return"FAULT_AHAL_INVALID_FREQ";
		case(byte)113:
			return"FAULT_AHAL_CHANNEL_OCCUPIED";
		case(byte)114:
			return"FAULT_AHAL_TRANSMITTER_ON";
		case(byte)115:
			return"FAULT_AHAL_ANTENNA_NOT_CONNECTED";
		case(byte)116:
			return"FAULT_AHAL_TEMPERATURE_EXCEED_LIMITS";
		case(byte)117:
			return"FAULT_AHAL_HIGH_RETURN_LOSS";
		case(byte)118:
			return"FAULT_AHAL_PLL_NOT_LOCKED";
		case(byte)119:
			return"FAULT_AHAL_INVALID_ANTENNA_CONFIG";
		// 159 cast to byte is -97, the value a reply status of 0x9F takes in StatusCode.
		case(byte)159:
			return"FAULT_SYSTEM_UNKNOWN_ERROR";
		// Any status not listed, such as 80, gives FAULT_UNIDENTIFIED.
		default:
			return"FAULT_UNIDENTIFIED";
			
		}
		
	}

}
