// Stands in for the cloud kit SDK's SliceFileDao: the DAO of a cloud kit database's slice files, as CloudDataBase hands it out; the tree calls none of its members.
package slicedao;

public interface SliceFileDao {
}
