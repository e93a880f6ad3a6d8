// Stand-in for JmDNS (obfuscated javax.b.a, a service description), written from its one caller (WifiActivity,
// which only keeps a field of this type).
package javax.b;

public class a {
}
