// Stands in for the cloud kit SDK's PublicIdDao: the DAO of the public database's ids, as CloudPublicBase hands it out; the tree calls none of its members.
package common;

public interface PublicIdDao {
}
