// Stand-in for the log SDK's EncryptType (com.oplus.pantanal.log.printer): how a log printer encrypts
// what it writes. Only NONE is named in the tree (app/printer/PrinterConfig's default).
package com.oplus.pantanal.log.printer;

public enum EncryptType {
    NONE
}
