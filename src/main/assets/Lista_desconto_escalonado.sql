SELECT d.cd_produto, d.quantidade, d.pc_desconto FROM desconto_escalonado d
WHERE d.cd_produto = '[ID_PRODUTO]' AND d.tabela = '[ID_TABELA]' AND d.quantidade >= [QUANTIDADE]
ORDER BY d.quantidade
