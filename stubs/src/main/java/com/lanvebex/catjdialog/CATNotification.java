// Stand-in of the host: a notification that a widget sends to its callbacks.
package com.lanvebex.catjdialog;

public class CATNotification
{
}
