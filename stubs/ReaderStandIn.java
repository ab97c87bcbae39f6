import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
	RFly UHF RFID 读写器模块(M1/M2/M4)的替身(stand-in)：不是真实设备，也不是本库的一部分，只供测试、示例和试用。
	一个小型TCP服务器，只监听本机回环地址，一个连接接一个连接地服务，说读写器的帧格式:
		命令帧 AA 55 LEN CMD 参数(LEN字节) XOR 0D
		应答帧 BB DD LEN CMD STATUS 数据(LEN字节) XOR 0D
	保存读写器的设置和场内的模拟标签(Gen2存储区: 0保留区, 1 EPC区, 2 TID区, 3用户区)，应答UHFreader发送的每个命令。
	启动: java stubs/ReaderStandIn.java 端口 标签EPC(十六进制)...
 */
public class ReaderStandIn {

	public final ServerSocket Server;

	List<Tag> Field = new ArrayList<Tag>();

	byte[] Identity = {4, 1, 0, 0, 2, 1, 0};//模块型号, 硬件版本, 固件版本
	byte[] SN = {2, 0, 2, 6, 1, 2, 1, 0, 0};//SN序列号各位数字, 再加一个字节
	byte SingleAnt;
	byte[] MultAnt;
	byte[] Power;
	byte[] Frequency;
	byte Region;
	byte[] Gen2;
	byte GpioDir = 0;
	byte GpioLevel = 0;
	byte[] Speaker = new byte[4];
	byte SavedMode = 0;
	byte Temperature = 36;
	boolean Carrier = false;

	int StreamCmd = 0;//周期盘存: 0x11, 0xA1, 0xA3; 0表示停止
	byte[] StreamPayload;

	static class Tag {
		byte[][] Bank = new byte[4][];
		byte Rssi;
		boolean Locked;
	}

	public ReaderStandIn(int port, String... epcs) throws IOException {
		Server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Factory();
		for(int i=0; i<epcs.length; i++){
			Tag tag = new Tag();
			byte[] epc = Bytes(epcs[i]);
			tag.Bank[0] = new byte[8];
			tag.Bank[1] = new byte[4+epc.length];
			tag.Bank[1][2] = (byte)((epc.length/2)<<3);
			System.arraycopy(epc, 0, tag.Bank[1], 4, epc.length);
			tag.Bank[2] = new byte[]{(byte)0xE2, 0x00, 0x34, 0x12, 0x00, 0x00, 0x00, (byte)(i+1)};
			tag.Bank[3] = new byte[32];
			tag.Rssi = (byte)(-40-5*i);
			Field.add(tag);
		}
	}

	//出厂设置: 启动时和恢复出厂设置(0x5F, 模式0x02)时载入
	void Factory(){
		SingleAnt = 1;
		MultAnt = new byte[]{1};
		Power = new byte[]{1, 0x0B, (byte)0xB8, 0x0B, (byte)0xB8, 2, 0x0B, (byte)0xB8, 0x0B, (byte)0xB8,
				3, 0x0B, (byte)0xB8, 0x0B, (byte)0xB8, 4, 0x0B, (byte)0xB8, 0x0B, (byte)0xB8};//30.00dBm
		Frequency = new byte[]{0x0E, 0x0A, 0x3D};//920125kHz
		Region = 1;
		Gen2 = new byte[]{0x41, 0x00, 0x21, 0x00};
	}

	public static void main(String[] args) throws IOException {
		ReaderStandIn reader = new ReaderStandIn(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		System.out.println("reader stand-in listening on 127.0.0.1:" + reader.Server.getLocalPort());
		reader.Serve();
	}

	public void Serve(){
		while(!Server.isClosed()){
			try(Socket client = Server.accept()){
				client.setSoTimeout(100);
				StreamCmd = 0;
				Talk(client.getInputStream(), client.getOutputStream());
			}catch(IOException e){
			}
		}
	}

	void Talk(InputStream in, OutputStream out) throws IOException {
		while(true){
			if(Next(in, out) != 0xAA || Next(in, out) != 0x55) continue;
			int len = Next(in, out);
			byte[] frame = new byte[len+4];//LEN CMD 参数 XOR 0D
			frame[0] = (byte)len;
			for(int i=1; i<frame.length; i++) frame[i] = (byte)Next(in, out);
			byte xor = 0;
			for(int i=0; i<len+2; i++) xor ^= frame[i];
			if(frame[len+2] != xor || frame[len+3] != 0x0D) continue;//校验错误的帧不应答
			int cmd = frame[1] & 0xFF;
			byte[] answer;
			try{
				answer = Command(cmd, Arrays.copyOfRange(frame, 2, len+2));
			}catch(RuntimeException e){
				answer = Fail(0x10);//FAULT_MSG_WRONG_NUMBER_OF_DATA
			}
			out.write(Frame(cmd, answer));
		}
	}

	//读一个字节; 空闲时每100毫秒发送一轮周期盘存的标签帧
	int Next(InputStream in, OutputStream out) throws IOException {
		while(true){
			try{
				int b = in.read();
				if(b < 0) throw new EOFException();
				return b;
			}catch(SocketTimeoutException e){
				if(StreamCmd == 0) continue;
				for(byte[] entry : Entries(StreamCmd, StreamPayload)){
					out.write(Frame((StreamCmd == 0x11) ? 0x01 : StreamCmd, Ok(entry)));
				}
			}
		}
	}

	byte[] Command(int cmd, byte[] p){
		switch(cmd){
		case 0x70: return Ok(Identity);
		case 0x91: return Ok(SN);
		case 0x41:
			if(p[0] == 1) SingleAnt = p[1];
			else MultAnt = Arrays.copyOfRange(p, 1, p.length);
			return Ok();
		case 0x71:
			if(p[0] == 1) return Ok((byte)1, SingleAnt);
			return Ok(Join(new byte[]{2}, MultAnt));
		case 0x42: Power = p; return Ok();
		case 0x72: return Ok(Power);
		case 0x43: Frequency = p; return Ok();
		case 0x73: return Ok(Frequency);
		case 0x44: Region = p[0]; return Ok();
		case 0x74: return Ok(Region);
		case 0x45: Gen2 = Arrays.copyOf(p, 4); return Ok();
		case 0x75: return Ok(Gen2);
		case 0x51:
			if(p[1] == 1) GpioLevel |= 1<<(p[0]-1);
			else GpioLevel &= ~(1<<(p[0]-1));
			return Ok();
		case 0x81: return Ok(GpioDir, GpioLevel);
		case 0x52: Speaker = p; return Ok();
		case 0x5F:
			if(!new String(p, 0, 7).equals("GENRACE")) return Fail(0x15);//FAULT_MSG_INVALID_PARAMETER_VALUE
			SavedMode = p[7];
			if(SavedMode == 2) Factory();
			return Ok();
		case 0x90: return Ok(Temperature);
		case 0x20: Carrier = (p[2] == 1); return Ok();
		case 0x12: StreamCmd = 0; return Ok();
		case 0x03: case 0x04: case 0x05: case 0x06: case 0x07: case 0x08:
			return Access(cmd, p);
		case 0x02: case 0x11: case 0xA1: case 0xA2: case 0xA3: case 0xA4:
			if(cmd == 0xA3 || cmd == 0xA4){
				byte[] written = Access(cmd, p);
				if(written[0] != 0) return written;
			}
			if(cmd == 0x11 || cmd == 0xA1 || cmd == 0xA3){
				StreamCmd = cmd;
				StreamPayload = p;
				return Ok();
			}
			List<byte[]> entries = Entries(cmd, p);
			if(entries.isEmpty()) return Fail(0x40);//FAULT_NO_TAGS_FOUND
			byte[] payload = {(byte)entries.size()};
			for(byte[] entry : entries) payload = Join(payload, entry);
			return Ok(payload);
		default: return Fail(0x11);//FAULT_INVALID_OPCODE
		}
	}

	//点名写、读、锁、灭、块写、块擦除，以及盘存并写的写操作
	byte[] Access(int cmd, byte[] p){
		List<Tag> tags = Matching(cmd, p);
		if(tags.isEmpty()) return Fail(0x40);//FAULT_NO_TAGS_FOUND
		byte[] password = Arrays.copyOfRange(p, 2, 6);
		int at = PlanAt(cmd, p);
		for(Tag tag : tags){
			byte[] access = Arrays.copyOfRange(tag.Bank[0], 4, 8);
			if(cmd == 0x06){
				byte[] kill = Arrays.copyOfRange(tag.Bank[0], 0, 4);
				if(Arrays.equals(kill, new byte[4]) || !Arrays.equals(kill, password)) return Fail(0x4A);//FAULT_PROTOCOL_INVALID_KILL_PASSWORD
				Field.remove(tag);
				continue;
			}
			if(cmd == 0x05){
				if(!Arrays.equals(access, password)) return Fail(0x51);//FAULT_GEN2_PROTOCOL_OTHER_ERROR
				tag.Locked = true;
				continue;
			}
			byte[] bank = tag.Bank[p[at]];
			int start = Number(p, at+1, 4)*2;
			int end = start+(p[at+5]&0xFF)*2;
			if(end > bank.length) return Fail(0x52);//FAULT_GEN2_PROTOCOL_MEMORY_OVERRUN_BAD_PC
			if(cmd == 0x04) return Ok(Arrays.copyOfRange(bank, start, end));
			if(tag.Locked && !Arrays.equals(access, new byte[4]) && !Arrays.equals(access, password)) return Fail(0x53);//FAULT_GEN2_PROTOCOL_MEMORY_LOCKED
			for(int n=start; n<end; n++) bank[n] = (cmd == 0x08) ? 0 : p[at+6+n-start];
		}
		return Ok();
	}

	//每个匹配标签的条目: 次数, RSSI, 天线, PC, EPC; 0xA1/0xA2再加数据位数(2字节)和读出的数据
	List<byte[]> Entries(int cmd, byte[] p){
		List<byte[]> entries = new ArrayList<byte[]>();
		int at = PlanAt(cmd, p);
		for(Tag tag : Matching(cmd, p)){
			int epcLength = Math.min(((tag.Bank[1][2]&0xFF)>>3)*2, tag.Bank[1].length-4);
			byte[] entry = Join(new byte[]{1, tag.Rssi, SingleAnt}, Arrays.copyOfRange(tag.Bank[1], 2, 4+epcLength));
			if(cmd == 0xA1 || cmd == 0xA2){
				byte[] bank = tag.Bank[p[at]];
				int start = Number(p, at+1, 4)*2;
				int end = start+(p[at+5]&0xFF)*2;
				if(end > bank.length) continue;
				int bits = (end-start)*8;
				entry = Join(entry, Join(new byte[]{(byte)(bits>>8), (byte)bits}, Arrays.copyOfRange(bank, start, end)));
			}
			entries.add(entry);
		}
		return entries;
	}

	//选择: bank, 位地址(4字节), 位长度, 数据; 位长度为0时选中全部标签
	List<Tag> Matching(int cmd, byte[] p){
		List<Tag> tags = new ArrayList<Tag>();
		int at = SelectAt(cmd);
		boolean select = HasSelect(cmd, p);
		for(Tag tag : Field){
			boolean match = true;
			if(select){
				byte[] bank = tag.Bank[p[at]];
				int address = Number(p, at+1, 4);
				for(int b=0; b<(p[at+5]&0xFF) && match; b++){
					int bit = address+b;
					match = (bit/8 < bank.length) && (((bank[bit/8]>>(7-bit%8))&1) == ((p[at+6+b/8]>>(7-b%8))&1));
				}
			}
			if(match) tags.add(tag);
		}
		return tags;
	}

	int SelectAt(int cmd){
		return (cmd == 0x02 || cmd == 0x11) ? 2 : 6;
	}

	//可选的选择参数由参数长度区分
	boolean HasSelect(int cmd, byte[] p){
		if(cmd == 0x02 || cmd == 0x11) return p.length > 2;
		if(cmd == 0xA1 || cmd == 0xA2) return p.length > 12;
		if(cmd == 0xA3 || cmd == 0xA4) return p.length != 12+2*(p[11]&0xFF);
		return true;
	}

	//读、写、擦除参数的位置: bank, 字地址(4字节), 字数, 数据
	int PlanAt(int cmd, byte[] p){
		int at = SelectAt(cmd);
		return HasSelect(cmd, p) ? at+6+((p[at+5]&0xFF)+7)/8 : at;
	}

	static int Number(byte[] p, int at, int count){
		int value = 0;
		for(int i=0; i<count; i++) value = (value<<8) | (p[at+i]&0xFF);
		return value;
	}

	//十六进制字符串转字节数组
	public static byte[] Bytes(String hex){
		byte[] bytes = new byte[hex.length()/2];
		for(int i=0; i<bytes.length; i++) bytes[i] = (byte)Integer.parseInt(hex.substring(2*i, 2*i+2), 16);
		return bytes;
	}

	static byte[] Join(byte[] a, byte[] b){
		byte[] joined = Arrays.copyOf(a, a.length+b.length);
		System.arraycopy(b, 0, joined, a.length, b.length);
		return joined;
	}

	static byte[] Ok(byte... payload){
		return Join(new byte[]{0}, payload);
	}

	static byte[] Fail(int code){
		return new byte[]{(byte)code};
	}

	//应答帧: BB DD LEN CMD STATUS 数据 XOR 0D; answer为STATUS和数据
	public static byte[] Frame(int cmd, byte[] answer){
		byte[] frame = new byte[answer.length+6];
		frame[0] = (byte)0xBB;
		frame[1] = (byte)0xDD;
		frame[2] = (byte)(answer.length-1);
		frame[3] = (byte)cmd;
		System.arraycopy(answer, 0, frame, 4, answer.length);
		for(int i=2; i<frame.length-2; i++) frame[frame.length-2] ^= frame[i];
		frame[frame.length-1] = 0x0D;
		return frame;
	}
}
