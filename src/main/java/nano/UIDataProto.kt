package nano

import com.google.protobuf.nano.CodedInputByteBufferNano
import com.google.protobuf.nano.CodedOutputByteBufferNano
import com.google.protobuf.nano.MessageNano
import com.google.protobuf.nano.WireFormatNano

/**
 * The UI data that a card server sends for a card over the data channel: field 1, its JSON.
 */
class UIDataProto : MessageNano() {
    @JvmField
    var data: String = ""

    override fun writeTo(output: CodedOutputByteBufferNano) {
        if (data.isNotEmpty()) output.writeString(1, data)
        super.writeTo(output)
    }

    override fun computeSerializedSize(): Int =
        super.computeSerializedSize() + if (data.isNotEmpty()) CodedOutputByteBufferNano.computeStringSize(1, data) else 0

    override fun mergeFrom(input: CodedInputByteBufferNano): UIDataProto {
        while (true) {
            when (val tag = input.readTag()) {
                0 -> return this
                10 -> data = input.readString()
                else -> if (!WireFormatNano.parseUnknownField(input, tag)) return this
            }
        }
    }
}
