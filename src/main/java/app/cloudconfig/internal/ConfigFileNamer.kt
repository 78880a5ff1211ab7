/*
 * Maps a config's id, version, type and suffix to a file path.
 */
package app.cloudconfig.internal

interface ConfigFileNamer {

    fun filePath(
        configId: String,
        configVersion: Int,
        configType: Int = 0,
        endfix: String = ""
    ): String
}
