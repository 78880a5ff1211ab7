// Stand-in for the remote configuration SDK's @ConfigEntity (its flat package "config"): marks a class whose
// fields a config's records fill.
package config

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigEntity
