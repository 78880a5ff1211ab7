// Stands in for the network SDK's service interface HttpDnsService (its package service): the DNS engine, as
// registered with the SDK's center. Nothing in this tree calls a member of it.
package service

interface HttpDnsService
