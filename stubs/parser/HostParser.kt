// Stand-in for the network SDK's HostParser (its flat package "parser"): splits a server host into its parts.
package parser

import java.net.URI

interface HostParser {
    fun parse(host: String): URI?
}
