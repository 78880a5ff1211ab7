// Stands in for the listener type of the maker's personal-information collection SDK (not served): told of
// feedback about collected information; its callbacks do nothing unless a listener overrides them.
package privacy

interface CollectPrivacyListener
