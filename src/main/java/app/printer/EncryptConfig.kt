package app.printer

/**
 * How a log printer encrypts its output, set beside [PrinterConfig.encryptType]; no field of it is
 * read in the tree.
 */
class EncryptConfig
