// Stands in for the cloud kit SDK's SliceDao: the DAO of a cloud kit database's slice records, as CloudDataBase hands it out; the tree calls none of its members.
package dao;

public interface SliceDao {
}
