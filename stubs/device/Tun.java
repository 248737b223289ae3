/*
 * Stand-in for the tun device a VPN engine gets from VpnService.Builder.establish(), shared by the
 * engine stand-ins (OpenVPNService, VpnStateService, GoBackend). Under Robolectric establish() gives
 * null, so the engines bring up a real tun interface on this machine instead, and
 * MastrVPNKeyManager.isDeviceVPNActive() reads it as written. A tun counts as up (running) only while
 * a process holds it open, as the engine holds the establish() descriptor on a device: a small
 * python3 process opens it (TUNSETIFF, the kernel picks the free name tunN) and holds it until
 * down(); `ip` sets it up and gives it the tunnel address. Needs root and python3; without them up()
 * gives null and the engine reports a failed connect.
 */
package device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public final class Tun {

    private static final String HOLD = "import fcntl,os,struct,sys\n"
            + "fd=os.open('/dev/net/tun',os.O_RDWR)\n"
            + "r=fcntl.ioctl(fd,0x400454ca,struct.pack('16sH',b'tun%d',0x1001))\n"
            + "print(r[:16].rstrip(b'\\0').decode(),flush=True)\n"
            + "sys.stdin.read()\n";

    private static final Map<String, Process> HOLDERS = new HashMap<>();

    private Tun() {
    }

    /** Brings up a new tunN with the given address (e.g. 10.8.0.2/32); its name, or null on failure. */
    public static synchronized String up(String address) {
        Process holder = null;
        try {
            holder = new ProcessBuilder("python3", "-c", HOLD).redirectErrorStream(true).start();
            String name = new BufferedReader(new InputStreamReader(holder.getInputStream())).readLine();
            if (name != null && name.startsWith("tun")
                    && ip("link", "set", name, "up") && ip("addr", "add", address, "dev", name)) {
                HOLDERS.put(name, holder);
                return name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder != null) {
            holder.destroy();
        }
        return null;
    }

    /** Closes the tun; the kernel removes the interface with its last holder. */
    public static synchronized void down(String name) {
        Process holder = name == null ? null : HOLDERS.remove(name);
        if (holder != null) {
            holder.destroy();
            try {
                holder.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static boolean ip(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = "ip";
        System.arraycopy(args, 0, cmd, 1, args.length);
        return new ProcessBuilder(cmd).inheritIO().start().waitFor() == 0;
    }
}
