// Stand-in for the antitheft server (it commands other machines, so it is not rebuilt): a plain
// HTTP server on loopback that answers AntiTheftRequester's requests from memory. Accounts, friend
// pairings with their codes, and the pushes the real server would send to each account's device
// (kept in a list per account). Run alone: java -cp target/classes antitheftserver.AntitheftServer [port]
package antitheftserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AntitheftServer implements Runnable
{
    static class Account
    {
        String id;
        String device;
        String token;
        final Set<String> friends = new HashSet<>();
        final List<String> pushes = new ArrayList<>();
    }

    private final ServerSocket socket;
    private final Map<String, Account> accounts = new HashMap<>();
    /** "from|to" -> pairing code of a friend request not yet accepted */
    private final Map<String, String> pending = new HashMap<>();
    /** account -> reset code that its owner got from the reset page */
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    public AntitheftServer(int port) throws IOException
    {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "antitheft-server");
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws Exception
    {
        AntitheftServer server = new AntitheftServer(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
        System.out.println("antitheft server on " + server.getAddress());
        Thread.currentThread().join();
    }

    /** http://host:port, the form the program's server-address setting takes */
    public String getAddress()
    {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    public void close() throws IOException
    {
        socket.close();
    }

    public synchronized List<String> getPushes(String account)
    {
        Account a = accounts.get(account);
        return a == null ? new ArrayList<String>() : new ArrayList<>(a.pushes);
    }

    public synchronized String getPairingCode(String from, String to)
    {
        return pending.get(from + "|" + to);
    }

    private Account byDevice(String device)
    {
        for (Account a : accounts.values())
        {
            if (a.device != null && a.device.equals(device))
                return a;
        }
        return null;
    }

    @Override
    public void run()
    {
        while (!socket.isClosed())
        {
            try (Socket client = socket.accept())
            {
                serve(client);
            }
            catch (IOException e)
            {
                // a dropped connection ends only that request
            }
        }
    }

    private void serve(Socket client) throws IOException
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String[] request = String.valueOf(in.readLine()).split(" ");
        int length = 0;
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine())
        {
            if (line.toLowerCase().startsWith("content-length:"))
                length = Integer.parseInt(line.substring(15).trim());
        }
        char[] body = new char[length];
        for (int read = 0; read < length; )
        {
            int n = in.read(body, read, length - read);
            if (n < 0) break;
            read += n;
        }
        Map<String, String> params = new HashMap<>();
        String path = request.length > 1 ? request[1] : "";
        String query = path.contains("?") ? path.substring(path.indexOf('?') + 1) + "&" : "";
        path = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
        for (String pair : (query + new String(body)).split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String answer = path.length() > 1 ? answer(path.substring(1), params) : "BAD_REQUEST";
        int status = answer.startsWith("OK") ? 200 : 400;
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Bad Request") + "\r\nContent-Type: text/plain\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    /** One request: "OK" or "OK value" on success, else the error word. */
    public synchronized String answer(String op, Map<String, String> p)
    {
        String account = p.get("account");
        Account me = account == null ? null : accounts.get(account);
        switch (op)
        {
        case "register":
            if (account == null || !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                return "BAD_EMAIL";
            if (me == null)
            {
                me = new Account();
                me.id = String.valueOf(nextId++);
                accounts.put(account, me);
            }
            me.device = p.get("device");
            me.token = p.get("token");
            return "OK " + me.id;
        case "version":
            return "OK";
        case "email":
            // the account of the sending device moves to the new e-mail
            if (me != null)
                return "EMAIL_TAKEN";
            Account moved = byDevice(p.get("device"));
            if (moved == null)
                return "NOT_REGISTERED";
            accounts.values().remove(moved);
            accounts.put(account, moved);
            return "OK";
        }
        if (me == null && op.equals("token"))
            me = byDevice(p.get("device"));
        if (me == null)
            return "NOT_REGISTERED";
        String friend = p.get("friend");
        Account other = friend == null ? null : accounts.get(friend);
        switch (op)
        {
        case "unregister":
            accounts.remove(account);
            for (Account a : accounts.values())
                a.friends.remove(account);
            return "OK";
        case "token":
            me.token = p.get("token");
            return "OK";
        case "reset_code":
            // the owner's page (a browser opens the address that the lock screen shows)
            resetCodes.put(account, String.format("%08d", random.nextInt(100000000)));
            return "OK " + resetCodes.get(account);
        case "check_code":
            if (p.get("code") == null || !p.get("code").equals(resetCodes.get(account)))
                return "WRONG_CODE";
            resetCodes.remove(account);
            return "OK";
        case "add":
            if (other == null)
                return "NO_ACCOUNT";
            if (other == me)
                return "BAD_FRIEND";
            String code = String.format("%06d", random.nextInt(1000000));
            pending.put(account + "|" + friend, code);
            // the request reaches the friend's device with its code ("notify" asks for an e-mail too, not sent here)
            other.pushes.add("friend_request " + account + " " + code);
            return "OK " + code;
        case "accept":
            if (other == null)
                return "NO_ACCOUNT";
            String expected = pending.get(friend + "|" + account);
            if (expected == null || !expected.equals(p.get("code")))
                return "WRONG_CODE";
            pending.remove(friend + "|" + account);
            me.friends.add(friend);
            other.friends.add(account);
            other.pushes.add("friend_accepted " + account);
            return "OK";
        }
        // the rest act on a confirmed friend
        if (other == null)
            return "NO_ACCOUNT";
        if (!me.friends.contains(friend) || (p.get("id") != null && !p.get("id").equals(other.id)))
            return "NOT_FRIEND";
        switch (op)
        {
        case "delete":
        case "delete_managed":
            me.friends.remove(friend);
            other.friends.remove(account);
            return "OK";
        case "ask_unlock":
        case "ask_reset":
        case "unlock":
            other.pushes.add(op + " " + account);
            return "OK";
        case "reset":
            other.pushes.add("reset " + account + " " + p.get("password"));
            return "OK";
        case "command":
            other.pushes.add("command " + account + " " + p.get("command"));
            return "OK";
        case "location":
            other.pushes.add("location " + account + " " + p.get("location"));
            return "OK";
        default:
            return "BAD_REQUEST";
        }
    }
}
