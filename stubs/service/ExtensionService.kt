// Stands in for the network SDK's service interface ExtensionService (its package service): the extension a
// module registers with the SDK's center. Nothing in this tree calls a member of it.
package service

interface ExtensionService
