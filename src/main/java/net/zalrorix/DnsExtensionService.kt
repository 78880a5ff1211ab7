package net.zalrorix

import service.ExtensionService

/**
 * The DNS module's extension, registered with the network SDK's center as its ExtensionService.
 */
class DnsExtensionService : ExtensionService
