// Stands in for the cloud kit SDK's PublicDao: the DAO of the cloud kit's public database, as CloudPublicBase hands it out; the tree calls none of its members.
package app.cloud.dao;

public interface PublicDao {
}
