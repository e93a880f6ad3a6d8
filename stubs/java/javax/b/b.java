// Stand-in for JmDNS (obfuscated javax.b.b, the multicast DNS service), written from its one caller (WifiActivity,
// which only keeps a field of this type).
package javax.b;

public class b {
}
