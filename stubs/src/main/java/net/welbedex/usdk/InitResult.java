/* Stand-in for the USDK host's init result, handed to it by the plug-in when init succeeds. */
package net.welbedex.usdk;

public class InitResult {
}
