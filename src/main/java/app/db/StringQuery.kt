/*
 * Query backed by a literal string; binding leaves the statement untouched.
 */
package app.db

/**
 * 简单字符串查询实现
 */
class StringQuery(
  override val query: String
) : Query {
  override fun bind(statement: Statement) {
    // 无需绑定参数
  }
}
